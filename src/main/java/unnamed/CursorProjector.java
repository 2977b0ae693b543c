package unnamed;

import Geometry2.Point2;
import Geometry2.Point3;

/** The scene points under two screen points of a view (where a drag started and where it is now). */
public class CursorProjector {
	private final Point3 start;
	private final Point3 end;
	/** The ray under the second screen point (its scene point and direction) and the direction under the first one (none: null). */
	public final Point3 origin;
	public final Geometry2.Vector3 direction;
	public final Geometry2.Vector3 dragDirection;

	public CursorProjector(Viewport view, Point2 startScreen, Point2 endScreen, Document3 document) {
		start = startScreen == null ? null : view.toWorld(startScreen.x, startScreen.y);
		end = view.toWorld(endScreen.x, endScreen.y);
		origin = end;
		direction = view.getRay((int) endScreen.x, (int) endScreen.y, document);
		dragDirection = startScreen == null ? null : view.getRay((int) startScreen.x, (int) startScreen.y, document);
	}

	public Point3 getStart() {
		return start;
	}

	public Point3 getEnd() {
		return end;
	}

	public CursorProjector(Viewport view, geometry.Point2 firstScreen, geometry.Point2 secondScreen, Document3 document) {
		this(view, new Point2(firstScreen.x, firstScreen.y), new Point2(secondScreen.x, secondScreen.y), document);
	}

	/** The scene point under the second screen point. */
	public geometry.Point3 getNear() {
		return new geometry.Point3(end.x, end.y, end.z);
	}

	/** The scene point under the first screen point. */
	public geometry.Point3 getFar() {
		if (start == null) return null;
		return new geometry.Point3(start.x, start.y, start.z);
	}
}
