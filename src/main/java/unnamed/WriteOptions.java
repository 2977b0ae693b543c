package unnamed;

/** What the tiling writes to when no reporter is given. */
public final class WriteOptions {

    /** Logs the tiling's messages. */
    public static Reporter defaultReporter = new TimedLogger();

    private WriteOptions() {
    }
}
