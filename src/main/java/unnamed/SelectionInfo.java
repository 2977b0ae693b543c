package unnamed;

/** The camera of a shape's view mode, and whether a canvas can be picked in. */
public class SelectionInfo {
	private final SceneCanvas.View3D canvas;

	public SelectionInfo(SceneCanvas.View3D canvas) {
		this.canvas = canvas;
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
}
