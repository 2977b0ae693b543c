package unnamed;

/** Marks the steps of a long job and logs the time each took. */
public final class TimeUtils {

    private static long last = System.currentTimeMillis();

    private TimeUtils() {
    }

    /** Takes a time mark; logs the milliseconds since the last one when asked. */
    public static void checkpoint(boolean log) {
        long now = System.currentTimeMillis();
        if (log) {
            AppLog.logger.debug(now - last);
        }
        last = now;
    }
}
