package unnamed;

import geometry.Point3;
import geometry.Vector3;

import java.util.List;

/** The spread of points along a direction from a place. */
public final class Intersector {
	private Intersector() {
	}

	/** The least (x) and greatest (y) offset of the points along the direction from the centre, and their difference (z). */
	public static Vector3 extent(Point3 center, Vector3 direction, List<Waypoint> points) {
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		double n = Math.sqrt(direction.x * direction.x + direction.y * direction.y + direction.z * direction.z);
		for (Waypoint p : points) {
			double t = ((p.getX() - center.x) * direction.x + (p.getY() - center.y) * direction.y + (p.getZ() - center.z) * direction.z) / n;
			min = Math.min(min, t);
			max = Math.max(max, t);
		}
		return points.isEmpty() ? new Vector3() : new Vector3(min, max, max - min);
	}

	/** The quadrant (1 to 4, counter-clockwise from +x +y) of the point (x, y). */
	public static int quadrant(double x, double y) {
		return y >= 0 ? (x >= 0 ? 1 : 2) : (x < 0 ? 3 : 4);
	}
}
