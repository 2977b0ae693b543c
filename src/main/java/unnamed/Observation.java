package unnamed;

import org.jogamp.vecmath.Point3d;

/** A measured point of the scanned scene. */
public class Observation extends Waypoint {
	public Observation(Point3d position) {
		super(position);
	}
}
