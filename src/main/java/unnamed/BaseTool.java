package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JToolBar;
import org.jogamp.vecmath.Point3d;

/** A tool of the view (one of its tools, opened on an item through the context): collects the points clicked while it runs. */
public class BaseTool extends BaseTool2 {

	protected final List<Point3d> points = new ArrayList<>();

	protected boolean active;

	/** The elements picked as the tool's inputs, in order. */
	protected final List<Element2> elements = new ArrayList<>();

	/** How many elements the tool takes before it builds its result. */
	protected int limit;

	private Function<Object, SelectionOutcome> selectListener;

	/** A holder whose meaning the code does not show. */
	private static String flowKey;

	public BaseTool() {
		super(AppContext2.getCurrent(), ToolMode.MANUAL, false, null);
	}

	/** A tool of the menu that takes the given number of elements. */
	public BaseTool(List<MenuItem> menuData, int limit) {
		this();
		this.limit = limit;
	}

	/** A tool of the tool bar that takes the given number of elements. */
	public BaseTool(JToolBar toolBar, int limit) {
		this();
		this.limit = limit;
	}

	/** A tool of the buttons that takes the given number of elements. */
	public BaseTool(int limit, List<ButtonFactory> buttons) {
		this();
		this.limit = limit;
	}

	/** Tells the tool when it runs: started with the tool, stopped when it is let go. */
	protected static class Listener {

		private final BaseTool tool;
		final String name;

		public Listener(BaseTool tool, String name) {
			this.tool = tool;
			this.name = name;
		}

		public void start() {
			tool.setActive(true);
		}

		public void stop() {
			tool.setActive(false);
		}
	}

	public static String flowKey() {
		return flowKey;
	}

	/** A picked element is collected or, when accepted, added; once the tool has its elements the result goes to the listener. */
	public void handle(ToolEvent event) {
		if (event.getKind() == InputKind.MOUSE_CLICK) {
			points.add(event.getPoint());
		}
		if (event instanceof PickResult && !collectElement((PickResult) event) && accepts(event)
				&& addElement((PickResult) event) && selectListener != null && elements.size() >= limit) {
			selectListener.apply(buildResult());
		}
	}

	/** Takes the picked shape when the tool's next input is of its kind (true); once the tool has its elements the result goes to the listener. */
	public boolean take(Object shape) {
		if (!accepts(shape)) {
			return false;
		}
		add((Element2) shape);
		if (selectListener != null && elements.size() >= limit) {
			selectListener.apply(buildResult());
		}
		return true;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** The input slots of the tool. */
	public List<ProviderConfig> getDescriptors() {
		return new ArrayList<>();
	}

	public Messages getTitle() {
		return null;
	}

	public String getCategory() {
		return null;
	}

	/** Whether the element can be one of the tool's inputs: of the kind its next input slot takes. */
	public boolean accepts(Object element) {
		final List<ProviderConfig> slots = getDescriptors();
		return element instanceof Element2 && acceptsElement((Element2) element)
				&& (slots.isEmpty() || slots.get(Math.min(elements.size(), slots.size() - 1)).type.isInstance(element));
	}

	protected boolean acceptsElement(Element2 e) {
		return e != null;
	}

	protected boolean isMultiSelect() {
		return false;
	}

	/** Starts the tool: no elements yet; the result will go to the listener. */
	public void initialize(Object data, Function<Object, SelectionOutcome> selectListener) {
		elements.clear();
		this.selectListener = selectListener;
		setActive(true);
	}

	/** Ends the tool: its elements and listener are let go. */
	protected void release() {
		elements.clear();
		selectListener = null;
		setActive(false);
	}

	protected boolean addElement(PickResult result) {
		add(result);
		return true;
	}

	/** Takes the pick some other way than as an element; the base tool does not. */
	protected boolean collectElement(PickResult element) {
		return false;
	}

	public void add(Element2 element) {
		elements.add(element);
	}

	/** The result of the tool on its elements; the base tool has none. */
	public Object buildResult() {
		return null;
	}

	public boolean isActive() {
		return active;
	}

	public int getCount() {
		return points.size();
	}
}
