package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Tuple3d;

/** Vector arithmetic of the editors. */
public final class MathUtil {

	private MathUtil() {
	}

	/** The vector from {@code from} to {@code to}. */
	public static Vector3d difference(Point3d from, Point3d to) {
		return new Vector3d(to.x - from.x, to.y - from.y, to.z - from.z);
	}

	/** The point of the coordinates of {@code p}. */
	public static Point3d toPoint(geometry.Point3 p) {
		return new Point3d(p.x, p.y, p.z);
	}

	public static double distance2d(double x1, double y1, double x2, double y2) {
		return Math.hypot(x2 - x1, y2 - y1);
	}

	/** The point at that distance from {@code origin} along {@code axis}. */
	public static geometry.Point3 pointAlongAxis(geometry.Point3 origin, geometry.Vector3 axis, double distance) {
		return new geometry.Point3(origin.x + axis.x * distance, origin.y + axis.y * distance, origin.z + axis.z * distance);
	}

	/** The angle in degrees. */
	public static double toDegrees(double radians) {
		return Math.toDegrees(radians);
	}

	/** The angle brought into [0, 2 pi). */
	public static double normalizeAngle(double radians) {
		double turn = 2 * Math.PI;
		double a = radians % turn;
		return a < 0 ? a + turn : a;
	}

	/** Scales a search radius to the radius of the region searched. */
	public static double radiusFactor;

	/** The point at the distance from p along the direction v. */
	public static geometry.Point3 offset(geometry.Point3 p, geometry.Vector3 v, double distance) {
		return new geometry.Point3(p.x + v.x * distance, p.y + v.y * distance, p.z + v.z * distance);
	}

	public static double distance(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2) * (z1 - z2));
	}

	public static double distance(Geometry2.Box3 a, Geometry2.Box3 b) {
		return distance(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	public static double distance(Geometry2.Point3 a, Geometry2.Point3 b) {
		return distance(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	public static Geometry2.Vector3 cross(Geometry2.Vector3 a, Geometry2.Vector3 b) {
		return new Geometry2.Vector3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	public static double dot(Geometry2.Matrix2 a, Geometry2.Matrix2 b) {
		return (double) a.x * b.x + (double) a.y * b.y + (double) a.z * b.z;
	}

	public static Geometry2.Point3 midpoint(Geometry2.Point3 a, Geometry2.Point3 b) {
		return new Geometry2.Point3((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2);
	}

	public static Geometry2.Box3 center(Geometry2.Box3 a, Geometry2.Box3 b) {
		return new Geometry2.Box3((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2);
	}

	/** The unit direction from a to b, or null when they are the same point. */
	public static Geometry2.Matrix2 segmentNormal(Geometry2.Box3 a, Geometry2.Box3 b) {
		double l = distance(a, b);
		if (l == 0) return null;
		return new Geometry2.Matrix2((float) ((b.x - a.x) / l), (float) ((b.y - a.y) / l), (float) ((b.z - a.z) / l));
	}

	public static double distance(Point3d a, Point3d b) {
		return distance(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	public static double distanceBetween(double x1, double y1, double z1, double x2, double y2, double z2) {
		return distance(x1, y1, z1, x2, y2, z2);
	}

	public static double distanceSquared(double x1, double y1, double z1, double x2, double y2, double z2) {
		return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2) * (z1 - z2);
	}

	/** Where the ray meets the plane through the point with that normal; null when it runs parallel. */
	public static Geometry2.Point3 intersectPlane(Geometry2.Point3 planePoint, Geometry2.Vector3 normal, Geometry2.Point3 origin, Geometry2.Vector3 direction) {
		double d = normal.x * direction.x + normal.y * direction.y + normal.z * direction.z;
		if (Math.abs(d) < 1e-12) {
			return null;
		}
		double t = (normal.x * (planePoint.x - origin.x) + normal.y * (planePoint.y - origin.y) + normal.z * (planePoint.z - origin.z)) / d;
		return new Geometry2.Point3(origin.x + t * direction.x, origin.y + t * direction.y, origin.z + t * direction.z);
	}

	/** The rotation that turns nothing. */
	public static Geometry2.Orientation identityOrientation() {
		return new Geometry2.Orientation();
	}

	public static double distance(geometry.Box3 a, geometry.Box3 b) {
		return distance(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	/** The vector a - b. */
	public static geometry.Vector3 subtract(geometry.Point3 a, geometry.Point3 b) {
		return new geometry.Vector3(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	/** The point (x, y, z) moved by (dx, dy, dz). */
	public static geometry.Point3 translate(double x, double y, double z, double dx, double dy, double dz) {
		return new geometry.Point3(x + dx, y + dy, z + dz);
	}

	/** The cross product a x b, brought to length one when {@code normalize}. */
	public static geometry.Vector3 cross(geometry.Matrix2 a, geometry.Vector3 b, boolean normalize) {
		geometry.Vector3 c = new geometry.Vector3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
		if (normalize) c.normalize();
		return c;
	}

	/** The point p taken from about {@code from} by the transform (its turn, scale and move) to about {@code to}. */
	public static geometry.Point3 mapPoint(geometry.Matrix4 t, geometry.Point3 from, geometry.Box3 p, geometry.Point3 to) {
		double x = p.x - from.x, y = p.y - from.y, z = p.z - from.z;
		return new geometry.Point3(to.x + t.m00 * x + t.m01 * y + t.m02 * z + t.m03, to.y + t.m10 * x + t.m11 * y + t.m12 * z + t.m13,
				to.z + t.m20 * x + t.m21 * y + t.m22 * z + t.m23);
	}

	/** The point moved by the distance along the direction. */
	public static Geometry2.Point3 offset(Geometry2.Box3 p, Geometry2.Vector3 v, double distance) {
		return new Geometry2.Point3(p.x + v.x * distance, p.y + v.y * distance, p.z + v.z * distance);
	}

	public static Geometry2.Box3 translate(Geometry2.Box3 p, Geometry2.Matrix2 v, double distance) {
		return new Geometry2.Box3(offset(p, v, distance));
	}

	public static Geometry2.Point3 translate(Geometry2.Point3 p, Geometry2.Matrix2 v, double distance) {
		return new Geometry2.Point3(p.x + v.x * distance, p.y + v.y * distance, p.z + v.z * distance);
	}

	public static Geometry2.Matrix2 direction(Geometry2.Box3 a, Geometry2.Box3 b) {
		return segmentNormal(a, b);
	}

	public static Geometry2.Box3 midpoint(Geometry2.Box3 a, Geometry2.Box3 b) {
		return center(a, b);
	}

	public static Geometry2.Matrix2 subtract(Geometry2.Box3 a, Geometry2.Box3 b) {
		return new Geometry2.Matrix2(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	public static double dot(Geometry2.Vector3 a, Geometry2.Vector3 b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	public static Geometry2.Matrix2 cross(Geometry2.Matrix2 a, Geometry2.Matrix2 b) {
		return new Geometry2.Matrix2(cross((Geometry2.Vector3) a, (Geometry2.Vector3) b));
	}

	public static double distance(Tuple3d a, Tuple3d b) {
		return distance(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	/** The signed distance of the point (x, y, z) from the plane through (px, py, pz) with the unit normal (nx, ny, nz). */
	public static double distanceToPlane(double x, double y, double z, float px, float py, float pz, double nx, double ny, double nz) {
		return (x - px) * nx + (y - py) * ny + (z - pz) * nz;
	}

	/** The point of the line (q, v) nearest to the line (p, u); {@code clamp}: not before q. Parallel lines: q. */
	public static Geometry2.Box3 closestPoint(Geometry2.Box3 p, Geometry2.Matrix2 u, Geometry2.Box3 q, Geometry2.Matrix2 v, boolean clamp) {
		Geometry2.Matrix2 w = subtract(p, q);
		double a = dot(u, u), b = dot(u, v), c = dot(v, v), d = dot(u, w), e = dot(v, w), den = a * c - b * b;
		double t = den == 0 ? 0 : (a * e - b * d) / den;
		if (clamp) t = Math.max(0, t);
		return translate(q, v, t);
	}

	/** Where the line (origin, direction) meets the plane through the point with the normal, or null when parallel. */
	public static Geometry2.Box3 intersectPlane(Geometry2.Box3 planePoint, Geometry2.Matrix2 normal, Geometry2.Box3 origin, Geometry2.Matrix2 direction) {
		double den = dot(normal, direction);
		if (den == 0) return null;
		return translate(origin, direction, dot(normal, subtract(planePoint, origin)) / den);
	}
}
