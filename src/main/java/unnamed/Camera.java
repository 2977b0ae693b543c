package unnamed;

import Geometry2.Point3;

/** The camera of a nudge canvas: the directions it looks along, up and to the right. */
public class Camera {

	private final Point3 forward = new Point3(0, 0, -1);
	private final Point3 up = new Point3(0, 1, 0);
	private final Point3 right = new Point3(1, 0, 0);

	/** The direction the camera looks along. */
	public Point3 f() {
		return forward;
	}

	/** The up direction of the camera. */
	public Point3 j() {
		return up;
	}

	/** The right direction of the camera. */
	public Point3 h() {
		return right;
	}
}
