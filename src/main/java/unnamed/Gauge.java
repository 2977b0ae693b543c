package unnamed;

/** A progress gauge over the range of a parent band, split into bands that are passed one status at a time. */
public class Gauge {

    private final Band[] bands;
    private int current;

    public Gauge(Band parent, Band[] bands) {
        this.bands = bands;
        for (Band band : bands) {
            band.bar = new Bar(parent);
        }
    }

    /** The band in progress. */
    public Band getBand() {
        return bands[current];
    }

    /** Shows the status and moves on to the next band (the last stays). */
    public void showStatus(DecoratedText text) {
        AppLog.logger.debug(text.text);
        current = Math.min(current + 1, bands.length - 1);
    }
}
