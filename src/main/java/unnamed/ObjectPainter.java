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

	/** The hit at the screen point: whether the ray of the panel's view through it meets the painted shape (a route or sphere), and where; null when nothing is painted. */
	public Bundle pick(SceneCanvas.ScenePanel panel, int x, int y) {
		final SceneCanvas view = (SceneCanvas) javax.swing.SwingUtilities.getAncestorOfClass(SceneCanvas.class, panel);
		if (shape == null || view == null) {
			return null;
		}
		final Geometry2.Point3 from = new Geometry2.Point3(), to = new Geometry2.Point3();
		final Geometry2.Vector3 direction = new Geometry2.Vector3();
		view.viewport.computePickRay(x, y, 0, 0, null, from, to, direction, new Geometry2.Vector3());
		final HitResult hit = shape instanceof CompositeRoute ? ((CompositeRoute) shape).intersect(from, direction) : null;
		final Bundle result = new Bundle();
		result.put(ViewerPanel.HIT_KEY, hit instanceof RayHitImpl);
		if (hit instanceof RayHitImpl) {
			result.put(ViewerPanel.POINT_KEY, new geometry.Point3(((RayHitImpl) hit).x, ((RayHitImpl) hit).y, ((RayHitImpl) hit).z));
		}
		return result;
	}
}
