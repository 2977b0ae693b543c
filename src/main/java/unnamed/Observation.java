package unnamed;

/** A measured point of the scanned scene. */
public class Observation extends Waypoint {
	public Observation(c.w position) {
		super(position);
	}
}
