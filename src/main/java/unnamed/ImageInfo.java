package unnamed;

/** The image file of an image source. */
public class ImageInfo {

	private final String fileName;

	public ImageInfo(String fileName) {
		this.fileName = fileName;
	}

	/** The file's name, relative to the source's folder. */
	public String getFileName() {
		return fileName;
	}
}
