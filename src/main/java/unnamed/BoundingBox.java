package unnamed;

/** The smallest axis-aligned box around the points included; empty until a point is included. */
public class BoundingBox {

	public double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, minZ = Double.POSITIVE_INFINITY;
	public double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;

	/** Grows the box to hold the point. */
	public void include( double x, double y, double z ) {
		minX = Math.min( minX, x );
		minY = Math.min( minY, y );
		minZ = Math.min( minZ, z );
		maxX = Math.max( maxX, x );
		maxY = Math.max( maxY, y );
		maxZ = Math.max( maxZ, z );
	}

	/** The middle of the box. */
	public Geometry2.Point3 getCenter() {
		return new Geometry2.Point3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
	}
}
