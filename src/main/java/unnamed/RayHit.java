package unnamed;

/** Where a ray meets a shape: the point, the face (or part) and the direction index of the surface there. */
public interface RayHit extends HitResult {
	void setPosition(float x, float y, float z, int face);

	void setDirection(int direction);

	/** The hit point (in the shape's local space), the surface normal there and the transform that places them in the world. */
	Geometry2.Point3 getPoint();

	void setPoint(Geometry2.Point3 point);

	Geometry2.Matrix2 getNormal();

	void setNormal(Geometry2.Matrix2 normal);

	void setTransform(Geometry2.Matrix4 transform);

	/** The hit point placed by the transform. */
	Geometry2.Point3 getWorldPoint();
}
