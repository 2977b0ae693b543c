package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/** A point of an editor canvas: it follows the mouse until it is placed. */
public class PointElement extends CanvasElement {
	private static final int SIZE = 5;

	private Point2D location;
	private Point2D mouse;

	public void trackMouse(Point2D point) {
		this.mouse = point;
	}

	public void place(Point2D point) {
		this.location = point;
	}

	@Override
	public void draw(Graphics g, AffineTransform transform, boolean highlighted) {
		Point2D p = location != null ? location : (highlighted ? mouse : null);
		if (p == null) {
			return;
		}
		Point2D s = transform.transform(p, null);
		int x = (int) Math.round(s.getX());
		int y = (int) Math.round(s.getY());
		g.setColor(highlighted ? Color.RED : Color.GREEN);
		g.drawLine(x - SIZE, y, x + SIZE, y);
		g.drawLine(x, y - SIZE, x, y + SIZE);
	}

	/** The placed point (image coordinates), or null. */
	@Override
	public Object getValue() {
		return location;
	}
}
