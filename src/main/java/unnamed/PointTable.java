package unnamed;

import java.util.ArrayList;
import java.util.List;

import Geometry2.Box3;
import Geometry2.Matrix2;
import Geometry2.Matrix4;
import Geometry2.Point3;

/** The table of a shape's points in local coordinates (the column names the callers give are hidden, so it has one). */
public class PointTable {
	private final List<Box3> points = new ArrayList<Box3>();

	public void setPoints(List<Box3> ring) {
		points.clear();
		for (Box3 p : ring) points.add(new Box3(p));
	}

	/** Copies of the points, placed by the matrix when one is given. */
	public List<Box3> getPoints(String column, Matrix4 matrix) {
		List<Box3> result = new ArrayList<Box3>();
		for (Box3 p : points) {
			Box3 q = new Box3(p);
			if (matrix != null) matrix.transform(q);
			result.add(q);
		}
		return result;
	}

	/** Sets the point at the index (placed by the matrix when one is given); no point given: nothing changes. */
	public void setValue(int index, String column, Box3 point, Matrix4 matrix, String name) {
		if (point == null) return;
		Box3 q = new Box3(point);
		if (matrix != null) matrix.transform(q);
		points.set(index, q);
	}

	/** Moves the point at the index to the world point (taken into local coordinates), unless the shape is locked or not editable. */
	public void movePoint(int index, Point3 world, Matrix4 model, Matrix4 planeMatrix, boolean locked, boolean rectangular, boolean editable, CameraSetup plane) {
		if (locked || !editable) return;
		Matrix4 inverse = new Matrix4(model);
		inverse.invert();
		Box3 local = new Box3(world);
		inverse.transform(local);
		points.set(index, local);
	}

	/** The points that move when the point at the index goes to the target: index to new point (in a rectangle, its two neighbours follow along the direction). */
	public static PropertyMap computeMove(List<Box3> ring, int index, Point3 target, boolean rectangular, boolean editable, Matrix2 direction, Object unused) {
		if (!editable) return null;
		PropertyMap moves = new PropertyMap();
		Box3 old = ring.get(index);
		moves.put(index, new Box3(target));
		if (rectangular && ring.size() == 4) {
			double[] d = {target.x - old.x, target.y - old.y, target.z - old.z};
			for (int side : new int[] {1, 3}) {
				int k = (index + side) % 4;
				Box3 n = ring.get(k), far = ring.get((index + 2) % 4);
				double[] e = {n.x - far.x, n.y - far.y, n.z - far.z};
				double l = e[0] * e[0] + e[1] * e[1] + e[2] * e[2];
				double t = l == 0 ? 0 : (d[0] * e[0] + d[1] * e[1] + d[2] * e[2]) / l;
				moves.put(k, new Box3((float) (n.x + t * e[0]), (float) (n.y + t * e[1]), (float) (n.z + t * e[2])));
			}
		}
		return moves;
	}
}
