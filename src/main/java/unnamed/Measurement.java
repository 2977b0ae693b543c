package unnamed;

import org.jogamp.vecmath.Point3d;

/** A point of a measured line; a search may be held to such points. */
public class Measurement extends Waypoint {
	public Measurement(Point3d position) {
		super(position);
	}
}
