package unnamed;

/** The point of a spatial index found nearest a place: its index, the point and its distance. */
public class Hit {
	public final int index;
	public final Waypoint point;
	public final double distance;

	public Hit(int index, Waypoint point, double distance) {
		this.index = index;
		this.point = point;
		this.distance = distance;
	}
}
