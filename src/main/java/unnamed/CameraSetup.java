package unnamed;

import geometry.Box3;
import geometry.Matrix2;
import geometry.Point3;
import geometry.Transform;
import geometry.Vector3;

/** The camera of one view of an object: direction, up vector, projection and the bounds to frame. */
public class CameraSetup {
	private final Matrix2 direction = new Matrix2();
	private final Matrix2 up = new Matrix2();
	private boolean perspective;
	private boolean setDistance;
	private Box3 bounds = new Box3(new Point3());

	/** Sets the looking direction, the up vector and the projection. */
	public void configure(Vector3 forward, Vector3 upVector, boolean perspective, boolean setDistance) {
		direction.set(forward.x, forward.y, forward.z);
		up.set(upVector.x, upVector.y, upVector.z);
		this.perspective = perspective;
		this.setDistance = setDistance;
	}

	/** The camera transform looking along the direction with the up vector. */
	public Transform getTransform() {
		double fx = direction.x, fy = direction.y, fz = direction.z;
		double ux = up.x, uy = up.y, uz = up.z;
		// right = forward x up; the camera looks along -z
		double rx = fy * uz - fz * uy, ry = fz * ux - fx * uz, rz = fx * uy - fy * ux;
		c.s m = new c.s();
		m.m00 = (float)rx; m.m01 = (float)ux; m.m02 = (float)-fx;
		m.m10 = (float)ry; m.m11 = (float)uy; m.m12 = (float)-fy;
		m.m20 = (float)rz; m.m21 = (float)uz; m.m22 = (float)-fz;
		m.m33 = 1f;
		return new Transform(m);
	}

	/** The up vector of the view. */
	public Matrix2 getProjection() {
		return up;
	}

	/** The looking direction of the view. */
	public Matrix2 getViewMatrix() {
		return direction;
	}

	public Box3 getBounds() {
		return bounds;
	}

	public void setBounds(Box3 bounds) {
		this.bounds = bounds;
	}
}
