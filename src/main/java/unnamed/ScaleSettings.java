package unnamed;

/** Static holder of two scale values, chosen by a flag. */
public class ScaleSettings {

    private static int value;

    private static int altValue;

    public static int get(boolean alt) {
        return alt ? altValue : value;
    }

    public static void set(boolean alt, int newValue) {
        if (alt) {
            altValue = newValue;
        } else {
            value = newValue;
        }
    }
}
