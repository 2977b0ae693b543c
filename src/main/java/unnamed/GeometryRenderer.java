package unnamed;

import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Loads the program's pictures as icons. */
public final class GeometryRenderer
{
	private GeometryRenderer() {
	}

	/** The picture of the resource as a square icon of that size, or null when there is no resource. */
	public static Icon loadIcon(URL resource, int size) {
		if (resource == null) {
			return null;
		}
		return new ImageIcon(new ImageIcon(resource).getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH));
	}

	/** Draws a square handle of that size (pixels) at the point, filled and/or outlined in the colour. */
	public static void drawHandle(Geometry2.Point3 p, int size, Viewport view, java.awt.Graphics2D g, String style,
			java.awt.Color color, boolean fill, boolean outline, java.awt.Composite composite) {
		Geometry2.Point2 s = view.toScreen(p.x, p.y, p.z);
		java.awt.Composite old = g.getComposite();
		g.setComposite(composite);
		g.setColor(color);
		int x = (int) Math.round(s.x) - size / 2, y = (int) Math.round(s.y) - size / 2;
		if (fill) g.fillRect(x, y, size, size);
		if (outline) g.drawRect(x, y, size, size);
		g.setComposite(old);
	}

	/** Draws the segment between the points, the width given in scene units. */
	public static void drawSegment(Geometry2.Point3 a, Geometry2.Point3 b, double width, java.awt.Color color, Viewport view, java.awt.Graphics2D g) {
		Geometry2.Point2 s = view.toScreen(a.x, a.y, a.z), e = view.toScreen(b.x, b.y, b.z);
		java.awt.Stroke old = g.getStroke();
		g.setStroke(new java.awt.BasicStroke((float) Math.max(1, width * view.scale)));
		g.setColor(color);
		g.draw(new java.awt.geom.Line2D.Double(s.x, s.y, e.x, e.y));
		g.setStroke(old);
	}

	/** Draws the icon at the point, or a small ring in the colour when there is no icon. */
	public static void drawMarker(Geometry2.Point3 p, Object unused, Icon icon, java.awt.Color color, Viewport view, java.awt.Graphics2D g) {
		Geometry2.Point2 s = view.toScreen(p.x, p.y, p.z);
		int x = (int) Math.round(s.x), y = (int) Math.round(s.y);
		if (icon != null) {
			icon.paintIcon(null, g, x - icon.getIconWidth() / 2, y - icon.getIconHeight() / 2);
			return;
		}
		g.setColor(color);
		g.drawOval(x - 5, y - 5, 10, 10);
	}

	/** Paints a square marker of that size at the point's place on the view, filled and outlined as asked. */
	public static void drawMarker(Geometry2.Point3 point, int size, Viewport viewport, java.awt.Graphics2D g, java.awt.Color fill, java.awt.Color outline, boolean filled, boolean outlined, java.awt.Composite style) {
		Geometry2.Point2 p = viewport.project(point);
		java.awt.Composite old = g.getComposite();
		g.setComposite(style);
		int x = (int) Math.round(p.x) - size / 2, y = (int) Math.round(p.y) - size / 2;
		if (filled) {
			g.setColor(fill);
			g.fillRect(x, y, size, size);
		}
		if (outlined) {
			g.setColor(outline);
			g.drawRect(x, y, size, size);
		}
		g.setComposite(old);
	}

	/** Writes the text beside the point's place on the view, shifted by (dx, dy) and the gap. */
	public static void drawLabel(Geometry2.Point3 point, String text, boolean above, boolean right, java.awt.Color color, java.awt.Color background, int dx, int dy, int gap, java.awt.Font font, Viewport viewport, java.awt.Graphics2D g, boolean antialias) {
		Geometry2.Point2 p = viewport.project(point);
		if (font != null) {
			g.setFont(font);
		}
		g.setColor(color != null ? color : java.awt.Color.BLACK);
		g.drawString(text, (int) p.x + dx + gap, (int) p.y + dy - gap);
	}

	/** The point's coordinates in the unit, three decimals each. */
	public static String formatPosition(Geometry2.Point3 point, Geometry2.Transform transform, LengthUnit unit) {
		double f = unit.getFactor();
		return String.format("%.3f, %.3f, %.3f %s", point.x / f, point.y / f, point.z / f, unit.getSymbol());
	}

	/** Paints a point as a marker of that size, filled with the colour and outlined with the palette's (the colour when none). */
	public static void drawPoint(Geometry2.Point3 point, int size, Viewport viewport, java.awt.Graphics2D g, java.awt.Color palette,
			java.awt.Color color, boolean filled, boolean outlined, java.awt.Composite style, boolean label) {
		drawMarker(point, size, viewport, g, color, palette != null ? palette : color, filled, outlined, style);
	}

	public static void drawLine(Geometry2.Point3 a, Geometry2.Point3 b, double width, java.awt.Color color, Viewport view, java.awt.Graphics2D g) {
		drawSegment(a, b, width, color, view, g);
	}

	/** Draws a vertex in its style (the style's composite: none). */
	public static void drawPoint(Geometry2.Point3 point, int size, Viewport viewport, java.awt.Graphics2D g, java.awt.Color palette,
			java.awt.Color color, boolean filled, boolean outlined, PointStyle style) {
		drawPoint(point, size, viewport, g, palette, color, filled, outlined, g.getComposite(), false);
	}

	/** Draws the polyline of the points with the stroke and colour. */
	public static void drawHighlight(java.util.List<Geometry2.Point3> points, Object unused, java.awt.Stroke stroke, java.awt.Color color, Viewport view, java.awt.Graphics2D g) {
		if (points == null) return;
		java.awt.Stroke old = g.getStroke();
		g.setStroke(stroke);
		g.setColor(color);
		for (int i = 0; i + 1 < points.size(); i++) {
			Geometry2.Point2 a = view.project(points.get(i)), b = view.project(points.get(i + 1));
			g.drawLine((int) Math.round(a.x), (int) Math.round(a.y), (int) Math.round(b.x), (int) Math.round(b.y));
		}
		g.setStroke(old);
	}
}
