package unnamed;

import java.util.List;

/** Makes the bounding box of a shape's points. */
public final class BoundsFactory {
	private BoundsFactory() {
	}

	/** The box around the points; empty when there are none. */
	public static BoundingBox of(List<Geometry2.Box3> points) {
		BoundingBox box = new BoundingBox();
		if (points != null) for (Geometry2.Box3 p : points) box.include(p.x, p.y, p.z);
		return box;
	}

	/** The box around the points; empty when there are none. */
	public static BoundingBox fromPoints(List<geometry.Box3> points) {
		BoundingBox box = new BoundingBox();
		if (points != null) for (geometry.Box3 p : points) box.include(p.x, p.y, p.z);
		return box;
	}
}
