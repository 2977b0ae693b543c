package unnamed;

/** The step counter of a progress band: steps done of a total, with the last step's text. */
public class Bar {

    private final Band parentBand;
    int total;
    int step;

    Bar(Band parentBand) {
        this.parentBand = parentBand;
    }

    /** The band of the gauge this bar's band is nested in, or null at the top. */
    public Band getParentBand() {
        return parentBand;
    }

    public void setTotal(int total) {
        this.total = total;
        step = 0;
    }

    /** Counts one step done and shows its text. */
    public void showStep(DecoratedText text) {
        step++;
        AppLog.logger.debug(step + "/" + total + " " + text.text);
    }
}
