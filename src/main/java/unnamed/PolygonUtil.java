package unnamed;

import java.util.ArrayList;
import java.util.List;

import Geometry2.Box3;
import Geometry2.Vector3;

/** Moves and measures the corner polygons of shapes. */
public final class PolygonUtil {
	private PolygonUtil() {
	}

	/** The points moved by the vector. */
	public static List<Box3> moveAll(List<Box3> points, Vector3 delta) {
		List<Box3> moved = new ArrayList<Box3>();
		for (Box3 p : points) moved.add(new Box3((float) (p.x + delta.x), (float) (p.y + delta.y), (float) (p.z + delta.z)));
		return moved;
	}

	/**
	 * The rectangle with the corner {@code index} moved by the vector and the corner {@code fixed} (across from it) kept,
	 * the sides keeping their directions; null when the rectangle would have no area.
	 */
	public static List<Box3> moveCorner(List<Box3> points, int index, int fixed, Vector3 delta) {
		Box3 k = points.get(fixed), c = points.get(index);
		double[] d = {c.x + delta.x - k.x, c.y + delta.y - k.y, c.z + delta.z - k.z};
		List<Box3> moved = new ArrayList<Box3>(points);
		moved.set(index, new Box3((float) (k.x + d[0]), (float) (k.y + d[1]), (float) (k.z + d[2])));
		for (int side : new int[] {1, 3}) {
			Box3 n = points.get((fixed + side) % 4);
			double[] e = {n.x - k.x, n.y - k.y, n.z - k.z};
			double l = Math.sqrt(e[0] * e[0] + e[1] * e[1] + e[2] * e[2]);
			if (l == 0) return null;
			double t = (d[0] * e[0] + d[1] * e[1] + d[2] * e[2]) / (l * l);
			if (t == 0) return null;
			moved.set((fixed + side) % 4, new Box3((float) (k.x + t * e[0]), (float) (k.y + t * e[1]), (float) (k.z + t * e[2])));
		}
		return moved;
	}

	/** The unit normal of the plane of the first three points, or null when they lie on a line. */
	public static Vector3 normalOf(List<Box3> points) {
		Box3 a = points.get(0), b = points.get(1), c = points.get(2);
		Vector3 n = MathUtil.cross(new Vector3(b.x - a.x, b.y - a.y, b.z - a.z), new Vector3(c.x - b.x, c.y - b.y, c.z - b.z));
		if (n.x == 0 && n.y == 0 && n.z == 0) return null;
		n.normalize();
		return n;
	}

	/** The unit normal of the polygon through the points (Newell's sum), zero when they lie on a line. */
	public static geometry.Vector3 normal(List<geometry.Box3> points) {
		geometry.Vector3 n = new geometry.Vector3();
		for (int i = 0; i < points.size(); i++) {
			geometry.Box3 a = points.get(i), b = points.get((i + 1) % points.size());
			n.x += (a.y - b.y) * (a.z + b.z);
			n.y += (a.z - b.z) * (a.x + b.x);
			n.z += (a.x - b.x) * (a.y + b.y);
		}
		n.normalize();
		return n;
	}

	/** The points moved by the offset. */
	public static List<geometry.Box3> transform(List<geometry.Box3> points, geometry.Matrix2 offset) {
		List<geometry.Box3> moved = new ArrayList<geometry.Box3>();
		for (geometry.Box3 p : points) moved.add(new geometry.Box3((float) (p.x + offset.x), (float) (p.y + offset.y), (float) (p.z + offset.z)));
		return moved;
	}

	/** The unit normal of the polygon through the points (Newell's sum), null when they lie on a line. */
	public static Vector3 normal(java.util.Collection<Box3> points) {
		geometry.Vector3 n = normal(new ArrayList<geometry.Box3>(points));
		return n.x == 0 && n.y == 0 && n.z == 0 ? null : new Vector3(n.x, n.y, n.z);
	}

	/** The points in the other order, the one at {@code start} staying first. */
	public static List<Box3> reverse(List<Box3> points, int start) {
		List<Box3> reversed = new ArrayList<Box3>();
		for (int i = 0; i < points.size(); i++) reversed.add(points.get(((start - i) % points.size() + points.size()) % points.size()));
		return reversed;
	}
}
