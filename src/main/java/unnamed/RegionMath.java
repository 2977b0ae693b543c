package unnamed;

import java.awt.Polygon;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Builds a region from a ring of points and reads its per-point values (float values, or bytes 0..255 when inverted). */
public final class RegionMath {
	/** The names RegionData reads the parts under: hidden (blank) in these sources. */
	private static final String[] names = new String[6];

	static {
		java.util.Arrays.fill(names, "");
	}

	private RegionMath() {
	}

	/** The region of the points (geometry.Box3, Geometry2.Box3 among them): outline in x/z (scaled by 10000), values (the y of each point), camera, bounds, indices. */
	public static Map<String, Object> parse(List<?> list, boolean inverted, boolean init) {
		Polygon polygon = new Polygon();
		BoundingBox bounds = new BoundingBox();
		float[] values = new float[list.size()];
		byte[] bytes = new byte[list.size()];
		int i = 0;
		for (Object o : list) {
			geometry.Box3 p = (geometry.Box3) o;
			polygon.addPoint(Math.round(p.x * 10000), Math.round(p.z * 10000));
			bounds.include(p.x, p.y, p.z);
			values[i] = p.y;
			bytes[i++] = (byte) Math.max(0, Math.min(255, Math.round(p.y * 255)));
		}
		CameraSetup camera = new CameraSetup();
		Map<String, Object> map = new HashMap<>();
		Object[] parts = { polygon, values, bytes, camera, bounds, new int[] { 0, list.size() - 1, 0, 0 } };
		for (int k = 0; k < parts.length; k++) {
			if (!names[k].isEmpty()) {
				map.put(names[k], parts[k]);
			}
		}
		return map;
	}

	public static int countOf(Object values, boolean inverted) {
		return inverted && values instanceof byte[] ? ((byte[]) values).length : ((float[]) values).length;
	}

	private static float at(Object values, int i) {
		return values instanceof byte[] ? (((byte[]) values)[i] & 0xff) / 255f : ((float[]) values)[i];
	}

	public static float valueAt(int index, Object values, int[] indices, boolean inverted, Polygon polygon) {
		return at(values, index);
	}

	/** The smallest of the values up to the index. */
	public static float minAt(int index, Object values, int[] indices, boolean inverted, Polygon polygon) {
		float m = Float.MAX_VALUE;
		for (int i = 0; i <= index; i++) m = Math.min(m, at(values, i));
		return m;
	}

	/** The sum of the values up to the index. */
	public static float sumAt(int index, Object values, int[] indices, boolean inverted) {
		float s = 0;
		for (int i = 0; i <= index; i++) s += at(values, i);
		return s;
	}

	/** The lower end of the side from the point at the index to the next one. */
	public static float lowAt(int index, Object values, int[] indices, boolean inverted) {
		return Math.min(at(values, index), at(values, (index + 1) % countOf(values, inverted)));
	}

	/** The higher end of the side from the point at the index to the next one. */
	public static float highAt(int index, Object values, int[] indices, boolean inverted) {
		return Math.max(at(values, index), at(values, (index + 1) % countOf(values, inverted)));
	}

	public static float totalOf(Object values, int[] indices, boolean inverted) {
		int n = countOf(values, inverted);
		return n == 0 ? 0f : sumAt(n - 1, values, indices, inverted);
	}

	public static float minOf(Object values, int[] indices, boolean inverted) {
		int n = countOf(values, inverted);
		return n == 0 ? 0f : minAt(n - 1, values, indices, inverted, null);
	}

	public static float maxOf(Object values, int[] indices, boolean inverted) {
		float m = -Float.MAX_VALUE;
		for (int i = 0; i < countOf(values, inverted); i++) m = Math.max(m, at(values, i));
		return m;
	}

	public static float meanOf(Object values, int[] indices, boolean inverted) {
		int n = countOf(values, inverted);
		return n == 0 ? 0f : totalOf(values, indices, inverted) / n;
	}
}
