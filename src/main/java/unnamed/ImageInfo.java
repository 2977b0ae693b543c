package unnamed;

/** The image file of an image source. */
public class ImageInfo {

	private final String fileName;

	/** The path the image is read from, and its width in scene units. */
	public String path;
	public double extent;

	/** The width in scene units, as the circle reads it: the extent. */
	public double width;

	public ImageInfo(String fileName) {
		this.fileName = fileName;
	}

	/** The file's name, relative to the source's folder. */
	public String getFileName() {
		return fileName;
	}
}
