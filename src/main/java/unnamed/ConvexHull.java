/*
 * Sorts the points by x then y, then sweeps them forward to build the lower chain and in reverse
 * to build the upper chain, keeping only left turns.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import Geometry2.Point2;

/** The convex hull of points of the plane (monotone chain), counter-clockwise. */
public final class ConvexHull {
	private ConvexHull() {
	}

	public static List<Point2> compute(List<Point2> points) {
		List<Point2> sorted = new ArrayList<Point2>(points);
		sorted.sort(Comparator.<Point2>comparingDouble(p -> p.x).thenComparingDouble(p -> p.y));
		if (sorted.size() < 3) return sorted;
		List<Point2> hull = new ArrayList<Point2>();
		for (int pass = 0; pass < 2; pass++) {
			int start = hull.size();
			for (Point2 p : sorted) {
				while (hull.size() >= start + 2 && cross(hull.get(hull.size() - 2), hull.get(hull.size() - 1), p) <= 0) hull.remove(hull.size() - 1);
				hull.add(p);
			}
			// The last point of each chain is the first point of the next one, so it is dropped
			// here.
			hull.remove(hull.size() - 1);
			java.util.Collections.reverse(sorted);
		}
		return hull;
	}

	private static double cross(Point2 o, Point2 a, Point2 b) {
		return (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x);
	}
}
