package unnamed;

/** Finds the box around a shape. */
public final class BoundsCalculator {
	private BoundsCalculator() {
	}

	/** The box of the sphere's radius about the centre, grown by the margin on each side. */
	public static BoundingBox compute(double margin, CompositeRoute item, Geometry2.Point3 center) {
		BoundingBox box = new BoundingBox();
		double r = item.getRadius(false) + margin;
		box.include(center.x - r, center.y - r, center.z - r);
		box.include(center.x + r, center.y + r, center.z + r);
		return box;
	}
}
