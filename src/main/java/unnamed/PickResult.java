package unnamed;

import org.jogamp.vecmath.Point3d;

/** A point picked in the view. */
public class PickResult implements ToolEvent, Element2 {

	private final Geometry2.Point3 point;

	/** The view the pick was made in, or null. */
	public BaseTool2 target;

	private final InputKind kind;

	/** The result of a pick that hit the chunk: its hit point, as a click. */
	public PickResult(Chunk chunk) {
		this(chunk.getPoint(), InputKind.MOUSE_CLICK);
	}

	public PickResult(Point3d point, InputKind kind) {
		this.point = point instanceof Geometry2.Point3 ? (Geometry2.Point3) point : new Geometry2.Point3(point.x, point.y, point.z);
		this.kind = kind;
	}

	@Override
	public Geometry2.Point3 getPoint() {
		return point;
	}

	/** The picked point as a point of a route. */
	public Waypoint getWaypoint() {
		return new Waypoint(point);
	}

	@Override
	public InputKind getKind() {
		return kind;
	}
}
