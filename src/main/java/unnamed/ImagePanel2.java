/*
 * Panel that paints one BufferedImage scaled into the size ImageDecoder.fitSize computes from the
 * image and the panel's current size.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

final class ImagePanel2 extends JPanel {

	private final BufferedImage image;

	ImagePanel2(BufferedImage image) {
		this.image = image;
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);

		Dimension old = getSize();
		Dimension d = ImageDecoder.fitSize(image.getWidth(), image.getHeight(), old);
		int x = image.getWidth();
		int y = image.getHeight();
		// Draws the whole source image into the fitted rectangle at the top-left, with black
		// behind transparent pixels.
		g.drawImage(image, 0, 0, d.width, d.height, 0, 0, x, y, Color.black, null);
	}
}
