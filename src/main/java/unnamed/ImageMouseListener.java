/*
 * Maps a click on an ImageView back to image pixels, marks that point on the owner's image layer,
 * and sets the owner's piValue to the click's column as an angle across the image width. It then
 * calls updateStartEnabled and repaints.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import Geometry2.Point2;

/** A click on the image of the image import dialog marks the point and takes its heading (the column of the panorama). */
public class ImageMouseListener extends MouseAdapter {

	private final ImageImportDialog owner;
	private final BufferedImage image;

	public ImageMouseListener(ImageImportDialog owner, BufferedImage image) {
		this.owner = owner;
		this.image = image;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (!(e.getComponent() instanceof ImageView) || owner.imageLayer == null) {
			return;
		}
		Point2D p;
		try {
			// Inverting the view's fit-and-centre transform turns the panel point into image
			// pixels.
			p = ((ImageView) e.getComponent()).viewTransform().inverseTransform(e.getPoint(), null);
		} catch (NoninvertibleTransformException ex) {
			return;
		}
		// Clicks in the margins around the fitted image are ignored.
		if (p.getX() < 0 || p.getX() >= image.getWidth() || p.getY() < 0 || p.getY() >= image.getHeight()) {
			return;
		}
		owner.imageLayer.setCenter(new Point2(p.getX(), p.getY()));
		// For example, x = 500 on a 1000-pixel-wide image gives π.
		owner.piValue = 2 * Math.PI * p.getX() / image.getWidth();
		owner.updateStartEnabled();
		e.getComponent().repaint();
	}
}
