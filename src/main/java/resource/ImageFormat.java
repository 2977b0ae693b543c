package resource;

/** The image sizes a scan is processed at; each has a label and the extension of its files. */
public enum ImageFormat {
	_2K, _4K, _8K;

	/** The labels of the formats, in their order. */
	public static String[] labels() {
		ImageFormat[] formats = values();
		String[] labels = new String[formats.length];
		for (int i = 0; i < formats.length; i++) {
			labels[i] = formats[i].getLabel();
		}
		return labels;
	}

	/** The label shown for the format: its size. */
	public String getLabel() {
		return name().substring(1);
	}

	/** The extension of the files written at this format, with its dot. */
	public String getExtension() {
		return ".jpg";
	}
}
