package unnamed;

/** Static holder of the search run's modes. */
public class SearchSettings {

    private static boolean batchMode;

    /** The largest radius a fitted sphere may have; no limit unless set. */
    public static double sphereRadiusMax = Double.POSITIVE_INFINITY;

    private static boolean tuningMode;

    /** The distance under which two places count as one, and the one across an axis. */
    public static double tolerance;

    public static double axisTolerance;

    /** The context the settings are shown for. */
    private final AppContext3 context;

    public SearchSettings(AppContext3 context) {
        this.context = context;
    }

    /** The settings of no context. */
    public static final SearchSettings DEFAULT = new SearchSettings(null);

    public static boolean isBatchMode() {
        return batchMode;
    }

    public static boolean isTuningMode() {
        return tuningMode;
    }

    /** Under this size a fit's determinant or normalised term counts as zero: four picks in one plane or on a line give no sphere. */
    public static double epsilon = 1e-6;

    /** The values of the sphere search (plain holders). */
    public static double primaryLimit, secondaryLimit, candidateScale, pointSpacing, surfaceTolerance, fitTolerance, defaultSize;

    public static boolean useLimits, ignoreDuplicates;

    public static int sampleLimit;

    /** The smallest size a shape may have. */
    public static double minDistance;
}
