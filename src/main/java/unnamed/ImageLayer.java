package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import Geometry2.Point2;

/** A layer over an image in an image view: the image and the point marked on it. */
public class ImageLayer {

	private final BufferedImage image;
	private Point2 center;

	public ImageLayer(BufferedImage image) {
		this.image = image;
	}

	/** Marks the point of the image, in image pixels. */
	public void setCenter(Point2 center) {
		this.center = center;
	}

	/** Draws the marked point, a cross through the full height of the image, with the image-to-view transform. */
	public void paint(Graphics2D g, AffineTransform toView) {
		if (center == null) {
			return;
		}
		Point2D top = toView.transform(new Point2D.Double(center.x, 0), null);
		Point2D bottom = toView.transform(new Point2D.Double(center.x, image.getHeight()), null);
		Point2D p = toView.transform(new Point2D.Double(center.x, center.y), null);
		g.setColor(Color.RED);
		g.drawLine((int) top.getX(), (int) top.getY(), (int) bottom.getX(), (int) bottom.getY());
		g.drawOval((int) p.getX() - 4, (int) p.getY() - 4, 8, 8);
	}
}
