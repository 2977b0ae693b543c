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
	private Layer layer;
	private final geom.Transform arcball = new geom.Transform();
	private final geom.Point3 position = new geom.Point3();
	private final java.awt.Dimension imageSize = new java.awt.Dimension();
	private double fieldOfView;

	public Highlight2() {
		arcball.setIdentity();
	}

	/**
	 * The highlight kept in the file, a data set file, in the view: its layer is the first image layer the file names
	 * (none when the data set refuses or cannot read the file); its pose and camera start empty.
	 */
	public Highlight2(java.nio.file.Path file, ViewState container) {
		this();
		this.name = String.valueOf(file.getFileName());
		this.container = container;
		try {
			final DataSet data = DataSet.open(file, false);
			final java.util.List<Layer> layers = data == null ? null : data.getLayers();
			this.layer = layers == null || layers.isEmpty() ? null : layers.get(0);
		} catch (IllegalArgumentException e) {
			AppLog.logger.error(e.getMessage());
		}
	}

	/** The layer of the highlight's images, or null when it has none. */
	public Layer getLayer() {
		return layer;
	}

	public geom.Transform getArcball() {
		return arcball;
	}

	public geom.Point3 getPosition() {
		return position;
	}

	public java.awt.Dimension getImageSize() {
		return imageSize;
	}

	public double getFieldOfView() {
		return fieldOfView;
	}
}
