package unnamed;

/** A unit of length. */
public enum LengthUnit implements Unit {
    METRE,
    DECIMETER,
    CENTIMETER,
    MILLIMETER,
    /** The unit named for the pivot in the nudge panel's tooltip (TransformPanel); measured as metres. */
    PIVOT;

    /** The unit lengths are shown in. */
    private static LengthUnit current = METRE;

    public static LengthUnit current() {
        return current;
    }

    /** The unit's symbol. */
    public String getSymbol() {
        switch (this) {
            case DECIMETER:
                return "dm";
            case CENTIMETER:
                return "cm";
            case MILLIMETER:
                return "mm";
            default:
                return "m";
        }
    }

    /** Metres in one of this unit. */
    public double getFactor() {
        switch (this) {
            case DECIMETER:
                return 0.1;
            case CENTIMETER:
                return 0.01;
            case MILLIMETER:
                return 0.001;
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

    public QuantityKind getKind() {
        return QuantityKind.LENGTH;
    }
}
