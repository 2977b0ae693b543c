package unnamed;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import Geometry2.Point2;
import Geometry2.Point3;

/** An area of the view that a selection tests the shapes against. */
public class SelectionArea {
	private final Viewport viewport;
	private final Rectangle2D area;

	public SelectionArea(Viewport viewport, Rectangle2D area) {
		this.viewport = viewport;
		this.area = area;
	}

	/** Whether a point or a segment between them (the closing one too when {@code closed}) lies in the area. */
	public boolean touches(List<Point3> points, boolean closed) {
		int n = points.size();
		for (int i = 0; i < n; i++) {
			if (i + 1 < n || closed && n > 1) {
				if (touchesSegment(points.get(i), points.get((i + 1) % n))) return true;
			} else if (area.contains(toPoint(points.get(i)))) return true;
		}
		return false;
	}

	public boolean touchesSegment(Point3 a, Point3 b) {
		return area.intersectsLine(new Line2D.Double(toPoint(a), toPoint(b)));
	}

	private java.awt.geom.Point2D toPoint(Point3 p) {
		Point2 s = viewport.project(p);
		return new java.awt.geom.Point2D.Double(s.x, s.y);
	}
}
