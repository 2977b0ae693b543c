package unnamed;

/** Circles through points and distances to circles. */
public final class CircleMath {
	private CircleMath() {
	}

	/** The centre of the circle through the three points (in their plane); not a number when they lie on a line. */
	public static geometry.Point3 circumcenter(geometry.Box3 a, geometry.Box3 b, geometry.Box3 c) {
		double[] u = {b.x - a.x, b.y - a.y, b.z - a.z}, v = {c.x - a.x, c.y - a.y, c.z - a.z};
		double[] n = {u[1] * v[2] - u[2] * v[1], u[2] * v[0] - u[0] * v[2], u[0] * v[1] - u[1] * v[0]};
		double nn = n[0] * n[0] + n[1] * n[1] + n[2] * n[2];
		if (nn == 0) return new geometry.Point3(Double.NaN, Double.NaN, Double.NaN);
		double uu = u[0] * u[0] + u[1] * u[1] + u[2] * u[2], vv = v[0] * v[0] + v[1] * v[1] + v[2] * v[2];
		// a + (|u|^2 (v x n) + |v|^2 (n x u)) / (2 |n|^2)
		double[] vn = {v[1] * n[2] - v[2] * n[1], v[2] * n[0] - v[0] * n[2], v[0] * n[1] - v[1] * n[0]};
		double[] nu = {n[1] * u[2] - n[2] * u[1], n[2] * u[0] - n[0] * u[2], n[0] * u[1] - n[1] * u[0]};
		return new geometry.Point3(a.x + (uu * vn[0] + vv * nu[0]) / (2 * nn), a.y + (uu * vn[1] + vv * nu[1]) / (2 * nn),
				a.z + (uu * vn[2] + vv * nu[2]) / (2 * nn));
	}

	/** The distance of the plane point (x, y) from the circle of radius r about (cx, cy). */
	public static double distanceToCircle(double x, double y, double cx, double cy, double r) {
		return Math.abs(Math.hypot(x - cx, y - cy) - r);
	}
}
