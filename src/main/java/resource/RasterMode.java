package resource;

/** The pixel layout of an ImageRaster: STANDARD is packed RGB. */
public enum RasterMode {
	STANDARD
}
