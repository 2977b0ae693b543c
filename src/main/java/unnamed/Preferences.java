package unnamed;

/** Choices the user made that the program keeps while it runs. */
public final class Preferences implements Element3 {

    /** Whether the import's choice for its kind of files is remembered. */
    public static boolean rememberChoice;

    /** The threshold and the scale chosen in the main window's toolbar (1 to 10 and 1 to 20). */
    private static double threshold = 1;

    private static double scale = 1;

    /** The values of the properties shown in settings tables. */
    private final java.util.Map<PropertyKey2, Object> values = new java.util.HashMap<>();

    Preferences() {
    }

    @Override
    public Object get(PropertyKey2 key) {
        return values.get(key);
    }

    /** Stores the value; a choice the user made (notify) is told to the settings registry, as a selection of the property. */
    @Override
    public boolean put(PropertyKey2 key, Object value, boolean notify) {
        values.put(key, value);
        if (notify) {
            SettingsRegistry.getInstance().select(this, key);
        }
        return true;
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
