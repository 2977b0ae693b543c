package unnamed;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Loads the program's images and icons from its class path; null when there is none. */
public final class IconLoader {

	private IconLoader() {
	}

	/** The image of the resource, or null. */
	public static BufferedImage loadImage(String path) {
		if (Checks.isEmpty(path))
			return null;
		URL url = IconLoader.class.getClassLoader().getResource(path);
		if (url == null)
			return null;
		try {
			return ImageIO.read(url);
		} catch (IOException e) {
			AppLog.logger.warn(AppLog.stackTrace(e));
			return null;
		}
	}

	/** The image at the address, scaled to {@code size} pixels, or null. */
	public static Image loadImage(URL url, int size) {
		if (url == null)
			return null;
		try {
			BufferedImage image = ImageIO.read(url);
			return image == null ? null : image.getScaledInstance(size, size, Image.SCALE_SMOOTH);
		} catch (IOException e) {
			AppLog.logger.warn(AppLog.stackTrace(e));
			return null;
		}
	}

	public static BufferedImage load(String path) {
		return loadImage(path);
	}

	/** The icon of the image {@code name} in the folder {@code folder}, scaled to {@code size} pixels, or null. */
	public static ImageIcon loadIcon(String folder, String name, int size) {
		BufferedImage image = loadImage(folder + name);
		if (image == null)
			return null;
		return new ImageIcon(image.getScaledInstance(size, size, Image.SCALE_SMOOTH));
	}

	/** The icon of the image file at the path (else the class-path resource of that name), scaled to {@code size} pixels, or null. */
	public static ImageIcon load(java.nio.file.Path path, int size) {
		if (path == null)
			return null;
		try {
			Image image = java.nio.file.Files.isRegularFile(path) ? loadImage(path.toUri().toURL(), size) : null;
			return image != null ? new ImageIcon(image) : loadIcon("", path.toString().replace('\\', '/'), size);
		} catch (java.net.MalformedURLException e) {
			return null;
		}
	}

	public static Icon a(String folder, String name, int size) {
		return loadIcon(folder, name, size);
	}

	public static ImageIcon load(String folder, String name, int size) {
		return (ImageIcon) loadIcon(folder, name, size);
	}

	public static Icon loadIconFromDirectory(String folder, String name, int size) {
		return loadIcon(folder, name, size);
	}

	/** The icon of the image {@code name} at the root of the class path. */
	public static Icon loadIcon(String name, int size) {
		return loadIcon("", name, size);
	}

	public static Icon createIcon(String folder, String name, int size) {
		return loadIcon(folder, name, size);
	}
}
