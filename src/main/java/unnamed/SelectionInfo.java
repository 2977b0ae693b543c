package unnamed;

/** The camera of a shape's view mode, and whether a canvas can be picked in. */
public class SelectionInfo {
	private final SceneCanvas.View3D canvas;

	public SelectionInfo(SceneCanvas.View3D canvas) {
		this.canvas = canvas;
	}

	/** The selection tool of the view: 0 none, 1 corners, 2 whole shape. */
	public int mode;

	/** The selection tool of the view. */
	public SelectionInfo(Viewport view) {
		this((SceneCanvas.View3D) null);
		mode = view == null ? 0 : view.mode;
	}

	/** Whether a selection tool is in use. */
	public boolean isActive() {
		return mode != 0;
	}

	/** The frame the tool edits the shape in: the shape's own, else the shape's view camera. */
	public CameraSetup frameFor(BaseShape shape) {
		CameraSetup frame = shape.frameAt(1);
		return frame != null ? frame : find(shape, null, false);
	}

	/** True when the canvas is on screen. */
	public boolean isValid() {
		return canvas != null && canvas.isShowing();
	}

	/** The camera setup for the shape in the view mode, or null for no shape. */
	public static CameraSetup find(BaseShape shape, String modeLabel, boolean detailed) {
		if (shape == null) {
			return null;
		}
		return new CameraSetup();
	}

	/** A value the option dialog reads and sets, whose meaning the code does not show. */
	private static String value;

	public static String getValue() {
		return value;
	}

	public static void setValue(String newValue) {
		value = newValue;
	}

	public CameraSetup planeFor(BaseShape shape) {
		return frameFor(shape);
	}
}
