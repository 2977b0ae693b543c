/*
 * Static helpers that load entry icons and set the paints of entries. loadIcon always returns a
 * size by size ARGB icon. If the file is missing, cannot be read or cannot be decoded, that icon
 * stays blank. The setters write the entries' paint fields directly, since they share a package.
 * conditionalPaint wraps two paints and picks one each time it is asked.
 */
package menu;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import unnamed.AppLog;

/** Loads the icons of menu entries and sets the paints of entries. */
public final class IconLoader {
	private IconLoader() {
	}

	/** Reads the icon file scaled to size x size; an empty (transparent) icon when it cannot be read. */
	public static Icon2 loadIcon(Path file, int size, Object owner) {
		// The image is made before any reading is tried, so a new, fully transparent image is
		// returned if the steps below fail.
		BufferedImage scaled = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		try {
			if (file != null && Files.isRegularFile(file)) {
				BufferedImage image = ImageIO.read(file.toFile());
				// ImageIO.read returns null when no reader knows the format, and the icon then
				// stays transparent.
				if (image != null) {
					Graphics2D g = scaled.createGraphics();
					g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
					// Stretches the image to size by size without keeping its aspect, so a 48 by
					// 32 image becomes 24 by 24.
					g.drawImage(image, 0, 0, size, size, null);
					g.dispose();
				}
			}
		} catch (IOException e) {
			// Only an IOException is caught; it is logged and the blank icon is still returned.
			AppLog.logger.error(e);
		}
		return new Icon2(scaled);
	}

	public static void applyColor(MenuEntry entry, Color color) {
		// Using one colour for fill and outline draws the entry as a solid block.
		entry.fillPaint = color;
		entry.strokePaint = color;
	}

	public static void setNormalPaint(ActionItem item, Paint paint) {
		item.fillPaint = paint;
	}

	public static void setPressedPaint(ActionItem item, Paint paint) {
		item.activePaint = paint;
	}

	/** A paint that is whenOn while the condition holds, else whenOff. */
	public static Paint conditionalPaint(Paint whenOn, Paint whenOff, BooleanSupplier condition) {
		return new Paint() {
			private Paint current() {
				// The condition is checked again on every call, so the paint follows the state at
				// each repaint.
				return condition.getAsBoolean() ? whenOn : whenOff;
			}

			@Override
			public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
				AffineTransform xform, RenderingHints hints) {
				return current().createContext(cm, deviceBounds, userBounds, xform, hints);
			}

			@Override
			public int getTransparency() {
				return current().getTransparency();
			}
		};
	}
}
