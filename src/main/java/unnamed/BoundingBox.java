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

	/** Scales the box by the factor about its middle. */
	public void scale( double factor ) {
		if ( !isValid() ) return;
		double cx = (minX + maxX) / 2, cy = (minY + maxY) / 2, cz = (minZ + maxZ) / 2;
		minX = cx + (minX - cx) * factor; maxX = cx + (maxX - cx) * factor;
		minY = cy + (minY - cy) * factor; maxY = cy + (maxY - cy) * factor;
		minZ = cz + (minZ - cz) * factor; maxZ = cz + (maxZ - cz) * factor;
	}

	/** The middle of the box. */
	public Geometry2.Point3 getCenter() {
		return new Geometry2.Point3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
	}

	/** Whether the box is given and holds at least one point. */
	public static boolean isValid( BoundingBox box ) {
		return box != null && box.minX <= box.maxX;
	}

	/** Puts the corners of the box into min and max. */
	public void getBounds( geometry.Point3 min, geometry.Point3 max ) {
		min.x = (float) minX; min.y = (float) minY; min.z = (float) minZ;
		max.x = (float) maxX; max.y = (float) maxY; max.z = (float) maxZ;
	}

	/** The frame the box is measured in (its local axes), or null for the scene's axes. */
	private CameraSetup frame;

	public BoundingBox() {
	}

	/** An empty box in the frame's local axes. */
	public BoundingBox( CameraSetup frame ) {
		this.frame = frame;
	}

	/** The box (in the base frame) of the w x h rectangle of the local frame. */
	public static BoundingBox fromFrames( CameraSetup local, CameraSetup base, double w, double h ) {
		BoundingBox box = new BoundingBox( base );
		if ( local != null && base != null ) box.addAll( local.cornerPoints( 0, 0, 0, w, h ) );
		return box;
	}

	/** Grows the box to hold the scene points (taken into the box's frame). */
	public void addAll( java.util.List<Geometry2.Box3> points ) {
		for ( Geometry2.Box3 p : points ) {
			Geometry2.Box3 l = frame == null ? p : frame.toLocal( p );
			include( l.x, l.y, l.z );
		}
	}

	public boolean hasPoints() {
		return isValid( this );
	}

	public double getHalfWidth() {
		return (maxX - minX) / 2;
	}

	public double getHalfHeight() {
		return (maxY - minY) / 2;
	}

	public Geometry2.Point3 getMin() {
		return new Geometry2.Point3( minX, minY, minZ );
	}

	public Geometry2.Point3 getMax() {
		return new Geometry2.Point3( maxX, maxY, maxZ );
	}

	/** Whether the box's frame lies in the plane of the other frame: normals within the angle (radians), origin within the distance. */
	public boolean isAligned( CameraSetup other, double angle, double distance ) {
		if ( frame == null || other == null ) return false;
		Geometry2.Vector3 a = frame.getNormal(), b = other.getNormal();
		double cos = Math.max( -1, Math.min( 1, a.x * b.x + a.y * b.y + a.z * b.z ) );
		Geometry2.Box3 o = frame.getOrigin();
		return Math.acos( cos ) <= angle && Math.abs( other.planeDistance( o.x, o.y, o.z ) ) <= distance;
	}

	/** Whether the box holds points and is not degenerate in every direction. */
	public static boolean isUsable( BoundingBox box ) {
		return isValid( box ) && (box.getSizeX() > 0 || box.getSizeY() > 0 || box.getSizeZ() > 0);
	}

	public boolean isSet() {
		return isValid( this );
	}

	/** Grows the box by the amounts on each side. */
	public void expand( double dx, double dy, double dz ) {
		minX -= dx; minY -= dy; minZ -= dz;
		maxX += dx; maxY += dy; maxZ += dz;
	}

	public double getSizeX() {
		return maxX - minX;
	}

	public double getSizeY() {
		return maxY - minY;
	}

	public double getSizeZ() {
		return maxZ - minZ;
	}

	/** Grows the box to hold the other box. */
	public void merge( BoundingBox other ) {
		if ( !isValid( other ) ) return;
		include( other.minX, other.minY, other.minZ );
		include( other.maxX, other.maxY, other.maxZ );
	}

	/** Takes the place into the box. */
	public void add( Geometry2.Coordinates c ) {
		include( c.getX(), c.getY(), c.getZ() );
	}

	public boolean isValid() {
		return isValid( this );
	}

	/** Whether the box and the selection volume overlap. */
	public boolean intersects( SelectionVolume volume ) {
		BoundingBox b = volume.bounds;
		return isValid() && isValid( b ) && minX <= b.maxX && b.minX <= maxX && minY <= b.maxY && b.minY <= maxY && minZ <= b.maxZ && b.minZ <= maxZ;
	}
}
