package unnamed;

import Geometry2.Point3;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;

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

	private final Point3d position = new Point3d();

	public Point3d getPosition() {
		return position;
	}

	public void setPosition(Tuple3d p) {
		position.x = p.x;
		position.y = p.y;
		position.z = p.z;
	}

	/** Looks along the direction (made unit length when asked); up and right are kept square to it. */
	public void setDirection(geometry.Tuple3 d, boolean normalize) {
		double n = normalize ? Math.sqrt(d.getX() * d.getX() + d.getY() * d.getY() + d.getZ() * d.getZ()) : 1;
		forward.x = d.getX() / n; forward.y = d.getY() / n; forward.z = d.getZ() / n;
		double ux = Math.abs(forward.y) < 0.9 ? 0 : 1, uy = Math.abs(forward.y) < 0.9 ? 1 : 0;
		right.x = forward.y * 0 - forward.z * uy; right.y = forward.z * ux; right.z = forward.x * uy - forward.y * ux;
		double rn = Math.sqrt(right.x * right.x + right.y * right.y + right.z * right.z);
		right.x /= rn; right.y /= rn; right.z /= rn;
		up.x = right.y * forward.z - right.z * forward.y; up.y = right.z * forward.x - right.x * forward.z; up.z = right.x * forward.y - right.y * forward.x;
	}
}
