package unnamed;

import java.util.List;

/** Makes the outline boxes of shapes. */
public final class BoundsUtil {
	private BoundsUtil() {
	}

	/** The box around the points, grown by the box {@code extra} when given. */
	public static BoundsBox fromPoints(List<geometry.Box3> points, BoundingBox extra) {
		BoundsBox box = new BoundsBox();
		if (points != null) for (geometry.Box3 p : points) box.include(p.x, p.y, p.z);
		if (BoundingBox.isValid(extra)) box.merge(extra);
		return box;
	}

	/** The box around the circles of those radii in the planes (each drawn with n points). */
	public static BoundsBox fromCircles(List<CameraSetup> planes, List<Double> radii, int n, boolean extra) {
		BoundsBox box = new BoundsBox();
		for (int i = 0; i < planes.size(); i++) {
			for (geometry.Box3 p : PointFactory.circle(planes.get(i), radii.get(i), n)) box.include(p.x, p.y, p.z);
		}
		return box;
	}
}
