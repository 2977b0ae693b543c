package unnamed;

import java.util.List;

import Geometry2.Point2;
import Geometry2.Point3;

/** Finds the vertex or edge of a shape under a screen point of a view. */
public final class HitTester {
	private HitTester() {
	}

	/** The index of the first point within the tolerance (pixels) of the screen point, or -1. */
	public static int pickVertex(int x, int y, List<Point3> points, Object unused, boolean closed, Viewport view, double tolerance) {
		for (int i = 0; i < points.size(); i++) {
			Point2 s = screen(points.get(i), view);
			if (Math.hypot(s.x - x, s.y - y) <= tolerance) return i;
		}
		return -1;
	}

	/** The index of the first edge (i to i + 1, the last one closing the loop) within the tolerance of the screen point, or -1. */
	public static int pickEdge(int x, int y, List<Point3> points, Object unused, Viewport view, double tolerance) {
		for (int i = 0; i < points.size(); i++) {
			Point2 a = screen(points.get(i), view), b = screen(points.get((i + 1) % points.size()), view);
			double dx = b.x - a.x, dy = b.y - a.y, l = dx * dx + dy * dy;
			double t = l == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / l));
			if (Math.hypot(a.x + t * dx - x, a.y + t * dy - y) <= tolerance) return i;
		}
		return -1;
	}

	private static Point2 screen(Point3 p, Viewport view) {
		return view.toScreen(p.x, p.y, p.z);
	}

	/** The index of the first of the points (placed by the transform, when given) within the tolerance of the screen point, or -1. */
	public static int pickPolygon(int x, int y, List<Geometry2.Box3> points, Geometry2.Transform t, Viewport view, double tolerance) {
		for (int i = 0; i < points.size(); i++) {
			Geometry2.Box3 p = points.get(i);
			Point3 w = t == null ? new Point3(p) : new Point3(t.m00 * p.x + t.m01 * p.y + t.m02 * p.z + t.m03,
					t.m10 * p.x + t.m11 * p.y + t.m12 * p.z + t.m13, t.m20 * p.x + t.m21 * p.y + t.m22 * p.z + t.m23);
			Point2 s = screen(w, view);
			if (Math.hypot(s.x - x, s.y - y) <= tolerance) return i;
		}
		return -1;
	}

	/** The index of the point nearest to the screen point, if within the tolerance (pixels), else -1. */
	public static int findNearest(int x, int y, List<geometry.Point3> points, Object unused, Viewport view, double tolerance) {
		int nearest = -1;
		double best = tolerance;
		for (int i = 0; i < points.size(); i++) {
			Point2 s = screen(points.get(i), view);
			double d = Math.hypot(s.x - x, s.y - y);
			if (d <= best) {
				best = d;
				nearest = i;
			}
		}
		return nearest;
	}

	/** As pickVertex, over the points as they are. */
	public static int pickPoint(int x, int y, List<Point3> points, Object unused, Viewport view, double tolerance) {
		return pickVertex(x, y, points, unused, false, view, tolerance);
	}

	/** The index of the first segment within the tolerance of the screen point, or -1. */
	public static int pickSegment(int x, int y, List<javafx.util.Pair<Point3, Point3>> segments, Object unused, Viewport view, double tolerance) {
		if (segments == null) return -1;
		for (int i = 0; i < segments.size(); i++) {
			if (pickEdge(x, y, java.util.Arrays.asList(segments.get(i).getKey(), segments.get(i).getValue()), unused, view, tolerance) != -1) return i;
		}
		return -1;
	}
}
