package unnamed;

/** The kinds of file a tiled page writes: its tiles and its scaled UHD image. */
public enum NameMode {
    TILE, UHD
}
