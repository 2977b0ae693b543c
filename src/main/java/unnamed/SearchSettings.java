package unnamed;

/** Static holder of the search run's modes. */
public class SearchSettings {

    private static boolean batchMode;

    private static boolean tuningMode;

    /** The context the settings are shown for. */
    private final AppContext3 context;

    public SearchSettings(AppContext3 context) {
        this.context = context;
    }

    public static boolean isBatchMode() {
        return batchMode;
    }

    public static boolean isTuningMode() {
        return tuningMode;
    }
}
