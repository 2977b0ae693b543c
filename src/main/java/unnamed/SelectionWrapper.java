package unnamed;

/** A point taken as a point of a route, for a fit. */
public class SelectionWrapper extends Waypoint {

	public SelectionWrapper(Geometry2.Point3 point) {
		super(point);
	}

	public SelectionWrapper(double x, double y, double z) {
		super(new c.w(x, y, z));
	}
}
