/*
 * Keeps a ray hit both as public float fields and as geometry objects. Setting the point also
 * rewrites x, y and z. The world point is worked out from the point and transform each time it is
 * asked for.
 */
package unnamed;

/** A ray hit held in fields. */
public class RayHitImpl implements RayHit {
	public float x, y, z;
	public int face, direction, color;

	@Override
	public void setColor(int rgb) {
		this.color = rgb;
	}

	@Override
	public void setPosition(float x, float y, float z, int face) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.face = face;
	}

	@Override
	public void setDirection(int direction) {
		this.direction = direction;
	}

	private Geometry2.Point3 point;
	private Geometry2.Matrix2 normal;
	private Geometry2.Matrix4 transform;

	@Override
	public Geometry2.Point3 getPoint() {
		return point;
	}

	@Override
	public void setPoint(Geometry2.Point3 point) {
		this.point = point;
		// Narrows the point's coordinates to floats and keeps the current face, so fields and
		// point agree; setPosition alone leaves point as it was.
		setPosition((float) point.x, (float) point.y, (float) point.z, face);
	}

	@Override
	public Geometry2.Matrix2 getNormal() {
		return normal;
	}

	@Override
	public void setNormal(Geometry2.Matrix2 normal) {
		this.normal = normal;
	}

	@Override
	public void setTransform(Geometry2.Matrix4 transform) {
		this.transform = transform;
	}

	@Override
	public Geometry2.Point3 getWorldPoint() {
		// Transforms a copy, so the stored local point stays as set.
		Geometry2.Point3 p = new Geometry2.Point3(point);
		if (transform != null) transform.transform(p);
		return p;
	}
}
