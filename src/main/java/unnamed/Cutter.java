package unnamed;

/** Cuts the found points down to the number a search may keep. */
public class Cutter {

	private final int limit;

	public Cutter(int limit) {
		this.limit = limit;
	}

	/** The first points, at most the limit (none when it is 0 or less: no limit). */
	java.util.List<Waypoint> cut(java.util.List<Waypoint> points) {
		return limit > 0 && points.size() > limit ? points.subList(0, limit) : points;
	}
}
