package unnamed;

import org.jogamp.vecmath.Point3d;

/** A point taken as a point of a route, for a fit. */
public class SelectionWrapper extends Waypoint {

	public SelectionWrapper(Geometry2.Point3 point) {
		super(point);
	}

	public SelectionWrapper(double x, double y, double z) {
		super(new Point3d(x, y, z));
	}
}
