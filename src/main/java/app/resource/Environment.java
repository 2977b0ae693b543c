package app.resource;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/** The resources of the program's environment: the loader of image files and the sources of texts. */
public final class Environment {

	/** Reads the image files the user picks. */
	public static final ImageLoader imageLoader = new ImageLoader();

	/** Finds the stream a value holder points at. */
	public static final Sources sources = new Sources();

	/** The text source of a holder: its value kept in RAM, or the text of the stream it points at. */
	public AbstractSource textSource(ValueHolder holder) {
		return holder.hasValue() ? new RamTextSource(holder, this) : new StreamTextSource(holder, this);
	}

	/** Finds sources by the place a holder points at. */
	public static final class Sources {

		/** The subscription to the file the holder points at; it opens to null when there is none. */
		public Subscription find(ValueHolder holder) {
			return new Subscription(holder.location instanceof Path ? (Path) holder.location : null);
		}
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
