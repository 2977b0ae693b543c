package unnamed;

/** Vector arithmetic of the editors. */
public final class MathUtil {

	private MathUtil() {
	}

	/** The vector from {@code from} to {@code to}. */
	public static c.E difference(c.w from, c.w to) {
		return new c.E(to.x - from.x, to.y - from.y, to.z - from.z);
	}

	/** The point of the coordinates of {@code p}. */
	public static c.w toPoint(geometry.Point3 p) {
		return new c.w(p.x, p.y, p.z);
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
}
