package unnamed;

/** Choices the user made that the program keeps while it runs. */
public final class Preferences {

    /** Whether the import's choice for its kind of files is remembered. */
    public static boolean rememberChoice;

    /** The threshold and the scale chosen in the main window's toolbar (1 to 10 and 1 to 20). */
    private static double threshold = 1;

    private static double scale = 1;

    private Preferences() {
    }

    public static double getThreshold() {
        return threshold;
    }

    public static void setThreshold(double value) {
        threshold = value;
    }

    public static double getScale() {
        return scale;
    }

    public static void setScale(double value) {
        scale = value;
    }
}
