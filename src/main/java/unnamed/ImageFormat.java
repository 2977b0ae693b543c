package unnamed;

/** The image file formats the program writes. */
public enum ImageFormat {
	PNG;

	/** The file name extension of the format, with its dot. */
	public String extension() {
		return "." + name().toLowerCase();
	}
}
