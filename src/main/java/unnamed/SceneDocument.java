package unnamed;

/** A document of the scene that a fit searches for points. */
public class SceneDocument {

	private final java.util.List<Waypoint> points = new java.util.ArrayList<>();

	/** The points of the document. */
	public java.util.List<Waypoint> getPoints() {
		return points;
	}
}
