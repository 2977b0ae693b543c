package unnamed;

import geometry.Point3;
import org.jogamp.vecmath.Point3d;

/** An embedded image/site view of an image source: its model, selection, scale and focus. */
public class ViewState extends SceneCanvas {
	private static final long serialVersionUID = 1L;

	private final AppContext2 controller;
	private SceneCanvas model;
	private ImageSource imageSource;
	private ImageSource selection;
	private final Zoom transform = new Zoom();
	private boolean fitToView;
	private boolean locked;
	private boolean embedded;
	private String label;
	private String description;
	private double centerX;
	private double centerY;
	private SceneNode2 selectedNode;

	/** The zoom of the view: the factor from model to screen. */
	public static final class Zoom {
		private float factor = 1f;

		public float getFactor() {
			return factor;
		}
	}

	public ViewState(AppContext2 ctx, ToolMode mode, String name) {
		super(ctx, false, false, ViewMode.VIEW3D);
		this.controller = ctx;
		this.mode = mode;
		setName(name);
		setLayout(new java.awt.BorderLayout());
		add(getPanel()); // the canvas shows in the view and takes its mouse
		canvas.addMouseListener(this);
		canvas.addMouseMotionListener(this);
	}

	public AppContext2 getController() {
		return controller;
	}

	/** Opens the image source in the view. */
	public void open(ImageSource source, Object page, Object state) {
		this.imageSource = source;
		repaintView();
	}

	/** How the view's image source is drawn, or null while it shows none. */
	public RenderSettings getUnitSettings() {
		return getImageSource() == null ? null : getImageSource().getRenderSettings();
	}

	public ImageSource getImageSource() {
		return imageSource;
	}

	public void refreshView() {
		repaintView();
	}

	public void repaintView() {
		revalidate();
		repaint();
	}

	public void setFitToView(boolean enabled) {
		this.fitToView = enabled;
	}

	public void setLocked(boolean enabled) {
		this.locked = enabled;
	}

	public void setEmbedded(boolean embedded) {
		this.embedded = embedded;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Zoom getTransform() {
		return transform;
	}

	/** Draws with the focus at the screen point (x, y): the view is centred there. */
	public void draw(Point3 focus, Document3 doc, float x, float y) {
		centerOn(x, y, getScale());
	}

	public void setModel(SceneCanvas model) {
		this.model = model;
	}

	public SceneCanvas getModel() {
		return model;
	}

	public ImageSource getSelection() {
		return selection;
	}

	public void setSelection(ImageSource selection) {
		this.selection = selection;
	}

	public double getScale() {
		return transform.factor;
	}

	/** Centres the view on (x, y) at the scale; false when the view is locked. */
	public boolean centerOn(double x, double y, double scale) {
		if (locked) {
			return false;
		}
		centerX = x;
		centerY = y;
		transform.factor = (float) scale;
		return true;
	}

	public SceneNode2 getSelectedNode() {
		return selectedNode;
	}

	@Override
	public ToolKind getDefaultTool() {
		return ToolKind.TRANSLATE;
	}

	@Override
	protected ToolKind toolForPick(PickInfo en) {
		return en == null ? null : ToolKind.TRANSLATE;
	}

	@Override
	public void onChange(ChangeEvent2 evt) {
		repaintView();
	}

	/** The point where the view's ray through the screen point first meets a shown shape (a route or sphere), or null. */
	@Override
	public PickResult pickAt(int x, int y, PickFlags flags, boolean buildingsOnly, boolean stampOnly,
		int binGroupFilter, boolean allowAxisFilter) {
		final Geometry2.Point3 from = new Geometry2.Point3(), to = new Geometry2.Point3();
		final Geometry2.Vector3 direction = new Geometry2.Vector3(), normal = new Geometry2.Vector3();
		viewport.computePickRay(x, y, 0, 0, null, from, to, direction, normal);
		Point3d first = null;
		for (BaseShape shape : getItems()) {
			final HitResult hit = shape instanceof CompositeRoute ? ((CompositeRoute) shape).intersect(from, direction) : null;
			if (hit instanceof RayHitImpl) {
				final Point3d at = new Point3d(((RayHitImpl) hit).x, ((RayHitImpl) hit).y, ((RayHitImpl) hit).z);
				first = first == null || from.distance(at) < from.distance(first) ? at : first;
			}
		}
		return first == null ? null : new PickResult(first, InputKind.MOUSE_CLICK);
	}
}
