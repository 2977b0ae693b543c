package unnamed;

/** The highlighted element of a canvas, to localize on the 2D map. */
public class Highlight2 {

	private String name;
	private ViewState container;
	private final PropertyMap properties = new PropertyMap();

	public String getName() {
		return name;
	}

	/** The view of the canvas the element belongs to. */
	public ViewState getContainer() {
		return container;
	}

	public Object getProperty(Object key) {
		return properties.get(key);
	}

	/** Whether the element can be shown with the toggle's switches (a named element of a view can). */
	public boolean supports(Toggle toggle) {
		return container != null && toggle != null;
	}
}
