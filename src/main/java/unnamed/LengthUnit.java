package unnamed;

/** A unit of length. */
public enum LengthUnit {
    METRE,
    DECIMETER,
    CENTIMETER;

    /** Metres in one of this unit. */
    public double getFactor() {
        switch (this) {
            case DECIMETER:
                return 0.1;
            case CENTIMETER:
                return 0.01;
            default:
                return 1;
        }
    }

    /** The number in the text, or null when it holds none. */
    public static Double parse(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
