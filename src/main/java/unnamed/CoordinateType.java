package unnamed;

/** The kind of coordinates an editor takes. */
public enum CoordinateType {
    POSITION3
}
