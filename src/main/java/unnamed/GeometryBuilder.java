package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TriangleArray;

import Geometry2.Box3;
import Geometry2.Vector3;

/** Builds the scene geometry of shapes. */
public final class GeometryBuilder {
	private GeometryBuilder() {
	}

	/** Puts the geometries into the shape, in place of what it held. */
	public static void setGeometries(Shape3D shape, List<Geometry> geometries) {
		shape.removeAllGeometries();
		for (Geometry g : geometries) shape.addGeometry(g);
	}

	/**
	 * The triangles of the prism over the ring (its base) up to the height along the ring's normal: face 0 the base, 1 to n
	 * the sides, n + 1 the top; only the faces listed (none listed: all).
	 */
	public static List<Geometry> buildExtrusion(List<Box3> ring, List<VertexAttribute> attributes, float height, List<Integer> faces) {
		List<Geometry> result = new ArrayList<Geometry>();
		if (ring == null || ring.size() < 3) return result;
		Vector3 n = PolygonUtil.normal(ring);
		int size = ring.size();
		List<float[]> triangles = new ArrayList<float[]>();
		for (int f = 0; f < size + 2; f++) {
			if (faces != null && !faces.contains(f)) continue;
			if (f == 0 || f == size + 1) {
				double h = f == 0 ? 0 : height;
				for (int i = 1; i + 1 < size; i++) {
					int b = f == 0 ? i + 1 : i, c = f == 0 ? i : i + 1;
					triangles.add(new float[] {x(ring.get(0), n, h, 0), x(ring.get(0), n, h, 1), x(ring.get(0), n, h, 2), x(ring.get(b), n, h, 0), x(ring.get(b), n, h, 1), x(ring.get(b), n, h, 2), x(ring.get(c), n, h, 0), x(ring.get(c), n, h, 1), x(ring.get(c), n, h, 2)});
				}
			} else {
				Box3 a = ring.get(f - 1), b = ring.get(f % size);
				triangles.add(new float[] {x(a, n, 0, 0), x(a, n, 0, 1), x(a, n, 0, 2), x(b, n, 0, 0), x(b, n, 0, 1), x(b, n, 0, 2), x(b, n, height, 0), x(b, n, height, 1), x(b, n, height, 2)});
				triangles.add(new float[] {x(a, n, 0, 0), x(a, n, 0, 1), x(a, n, 0, 2), x(b, n, height, 0), x(b, n, height, 1), x(b, n, height, 2), x(a, n, height, 0), x(a, n, height, 1), x(a, n, height, 2)});
			}
		}
		if (triangles.isEmpty()) return result;
		TriangleArray array = new TriangleArray(3 * triangles.size(), GeometryArray.COORDINATES);
		for (int t = 0; t < triangles.size(); t++) array.setCoordinates(3 * t, triangles.get(t));
		result.add(array);
		return result;
	}

	private static float x(Box3 p, Vector3 n, double h, int axis) {
		return (float) (axis == 0 ? p.x + n.x * h : axis == 1 ? p.y + n.y * h : p.z + n.z * h);
	}
}
