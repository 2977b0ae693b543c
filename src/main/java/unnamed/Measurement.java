package unnamed;

/** A point of a measured line; a search may be held to such points. */
public class Measurement extends Waypoint {
	public Measurement(c.w position) {
		super(position);
	}
}
