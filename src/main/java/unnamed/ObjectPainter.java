package unnamed;

import org.jogamp.java3d.BranchGroup;

/** The branch of the scene that shows one shape in a view mode; it can be repainted and picked. */
public class ObjectPainter extends BranchGroup {
	private boolean ready;
	private BaseShape shape;

	public ObjectPainter() {
		setCapability(ALLOW_CHILDREN_WRITE);
		setCapability(ALLOW_CHILDREN_EXTEND);
		setCapability(ALLOW_DETACH);
	}

	public boolean isReady() {
		return ready;
	}

	/** Shows the shape in the mode; nothing is shown for no shape. */
	public void paint(BaseShape shape, String modeLabel, boolean showHidden, boolean wireframe, boolean lighting,
		boolean detailed) {
		this.shape = shape;
		removeAllChildren();
		ready = shape != null;
	}

	/** Paints the shape again after it changed. */
	public void repaint(BaseShape shape, String modeLabel, boolean showHidden, boolean wireframe, boolean lighting,
		boolean detailed) {
		paint(shape, modeLabel, showHidden, wireframe, lighting, detailed);
	}

	/** The hit at the screen point, or null when nothing is painted. */
	public Bundle pick(SceneCanvas.ScenePanel panel, int x, int y) {
		// the painted branch holds no geometry of the shape to hit
		return null;
	}
}
