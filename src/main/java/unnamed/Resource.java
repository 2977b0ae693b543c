package unnamed;

/** A resource that can be picked as an input of a tool. */
public interface Resource extends Element2 {

	/** Whether the resource can be chosen on its own. */
	boolean isSelectable();

	/**
	 * Puts the base points, moved by the transform, into {@code points}: the one at {@code index}, or all when it is -1.
	 * True when a point was moved.
	 */
	static boolean applyMove(java.util.List<geometry.Point3> basePoints, geometry.Scale transform, int index, int last, boolean free,
			Object unused, java.util.List<geometry.Box3> points) {
		boolean moved = false;
		for (int i = 0; i < basePoints.size() && i < points.size(); i++) {
			if (index != -1 && i != index) continue;
			geometry.Point3 p = basePoints.get(i);
			points.set(i, new geometry.Box3((float) (transform.m00 * p.x + transform.m01 * p.y + transform.m02 * p.z + transform.m03),
					(float) (transform.m10 * p.x + transform.m11 * p.y + transform.m12 * p.z + transform.m13),
					(float) (transform.m20 * p.x + transform.m21 * p.y + transform.m22 * p.z + transform.m23)));
			moved = true;
		}
		return moved;
	}
}
