package unnamed;

/** The program's clock: the times stamped on what it makes. */
public final class ClockSource {
    /** Whether the alternate format of reports is chosen (a plain holder). */
    public static boolean alternateFormat;

    private ClockSource() {
    }

    /** The time now, as text (ISO 8601, UTC). */
    public static String getTimeLabel() {
        return java.time.Instant.now().toString();
    }

    /** The time now, as a stamp (ms since 1970). */
    public static String timestamp() {
        return Long.toString(System.currentTimeMillis());
    }

    /** A new id for a client of the exports: a random UUID. */
    public static String newClientId() {
        return java.util.UUID.randomUUID().toString();
    }

    /** The values of a new element of the tag: the time it is made, under the tag. */
    public static PropertyMap valuesFor(ElementTag tag) {
        PropertyMap values = new PropertyMap();
        values.put(tag, System.currentTimeMillis());
        return values;
    }
}
