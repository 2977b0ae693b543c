package unnamed;

/** Static holder of the search run's modes. */
public class SearchSettings {

    private static boolean batchMode;

    private static boolean tuningMode;

    public static boolean isBatchMode() {
        return batchMode;
    }

    public static boolean isTuningMode() {
        return tuningMode;
    }
}
