package unnamed;

/** The images of a highlight's layer: its source image and the destination panorama. */
public enum ImageBand {
    SOURCE, DESTINATION
}
