package unnamed;

/** The resolution a page image is kept at. */
public enum Resolution {
    UHD
}
