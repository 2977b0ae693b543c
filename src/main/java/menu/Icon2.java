package menu;

import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/** An icon of a menu entry, painted as a texture of its image. */
public class Icon2 extends TexturePaint {
	public Icon2(BufferedImage image) {
		super(image, new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight()));
	}
}
