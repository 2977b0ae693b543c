package unnamed;

/** A unit of length. */
public enum LengthUnit {
    METRE,
    DECIMETER,
    CENTIMETER
}
