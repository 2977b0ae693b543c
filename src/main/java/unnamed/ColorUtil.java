package unnamed;

import java.awt.Color;

/** Helpers of colours. */
public final class ColorUtil {

	private ColorUtil() {
	}

	public static int getAlpha(Color color) {
		return color.getAlpha();
	}

	/** A copy of the image in the screen's RGB layout, drawn fast in the views. */
	public static java.awt.image.BufferedImage toDisplayImage(java.awt.image.BufferedImage image) {
		java.awt.image.BufferedImage copy = new java.awt.image.BufferedImage(image.getWidth(), image.getHeight(),
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = copy.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return copy;
	}
}
