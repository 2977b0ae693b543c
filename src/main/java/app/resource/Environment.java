package app.resource;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/** The resources of the program's environment: the loader of image files. */
public final class Environment {

	/** Reads the image files the user picks. */
	public static final ImageLoader imageLoader = new ImageLoader();

	private Environment() {
	}

	/** Reads an image file. */
	public static final class ImageLoader {

		/** The image of the file; its image is null when the file cannot be read. */
		public LoadedImage load(Path path) {
			try {
				return new LoadedImage(ImageIO.read(path.toFile()));
			} catch (IOException e) {
				return new LoadedImage(null);
			}
		}
	}

	/** An image read from a file. */
	public static final class LoadedImage {

		private final BufferedImage image;

		LoadedImage(BufferedImage image) {
			this.image = image;
		}

		public BufferedImage getImage() {
			return image;
		}
	}
}
