package unnamed;

/** Static holder of a factor and a lower and upper limit. */
public class Limits {

    public static float factor;

    public static int lower;

    public static int upper;

    private boolean useLimits;

    private double primaryLimit, secondaryLimit;

    /** Sets whether the limits hold and the two limits of a search's extent. */
    public void set(boolean useLimits, double primaryLimit, double secondaryLimit) {
        this.useLimits = useLimits;
        this.primaryLimit = primaryLimit;
        this.secondaryLimit = secondaryLimit;
    }

    /** The largest extent a found object may have: the greater limit when the limits hold. */
    public double getMaxExtent() {
        return useLimits ? Math.max(primaryLimit, secondaryLimit) : Double.MAX_VALUE;
    }

    /** Tells of a change of the item through the details' notifier. */
    public void fire(ChangeType type, FileDetails details, boolean adjusting, Object item) {
        if (details != null) {
            details.getChangeNotifier().fireChange(type, this, adjusting, item);
        }
    }
}
