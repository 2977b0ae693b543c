package unnamed;

/** A 3D scene view with a fly/walk mode and a camera at human height. */
public abstract class Base3DTool3 extends SceneCanvas {
	private static final long serialVersionUID = 1L;

	/** The height of the eye above the ground, in metres. */
	private static final double HUMAN_HEIGHT = 1.7;

	private boolean flyMode;

	protected Base3DTool3(AppContext2 context, boolean stationsVisible, boolean pointCloudVisible, ViewMode viewMode) {
		super(context, stationsVisible, pointCloudVisible, viewMode);
	}

	public boolean isFlyMode() {
		return flyMode;
	}

	public void toggleFlyMode() {
		flyMode = !flyMode;
	}

	/** Puts the eye at human height above the ground plane z = 0. */
	public void moveToHumanHeight() {
		org.jogamp.java3d.Transform3D t = canvas.getCamera();
		org.jogamp.vecmath.Vector3d pos = new org.jogamp.vecmath.Vector3d();
		t.get(pos);
		pos.z = HUMAN_HEIGHT;
		t.setTranslation(pos);
		canvas.setCamera(t);
	}
}
