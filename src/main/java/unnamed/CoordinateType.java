package unnamed;

/** The kind of coordinates an editor takes. */
public enum CoordinateType {
    POSITION3,
    DIRECTION3,
    DIRECTION3_INVARIANT;

    /** Whether the value can be stored: a value must be given. */
    public boolean isValid(Object value) {
        return value != null;
    }
}
