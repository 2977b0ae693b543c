package unnamed;

/** The image file formats the program writes. */
public enum ImageFormat {
	PNG, JPG;

	/** The format of that name, or null when there is none. */
	public static ImageFormat fromString(String name) {
		for (ImageFormat format : values()) {
			if (format.toString().equalsIgnoreCase(name)) {
				return format;
			}
		}
		return null;
	}

	/** The file name extension of the format, with its dot. */
	public String extension() {
		return "." + name().toLowerCase();
	}

	public String getExtension() {
		return extension();
	}

	/** The format of the file, by its extension; null when none. */
	public static ImageFormat forFile(java.io.File file) {
		return fromString(org.apache.commons.io.FilenameUtils.getExtension(file.getName()));
	}
}
