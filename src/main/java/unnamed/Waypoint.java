package unnamed;

/** A point of a route that can be selected in the view. */
public class Waypoint {

	private final c.w position;

	public Waypoint(c.w position) {
		this.position = position;
	}

	public c.w getPosition() {
		return position;
	}
}
