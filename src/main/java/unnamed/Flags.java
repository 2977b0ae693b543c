package unnamed;

/** A plain holder of run-time values whose meaning the code does not show. */
public final class Flags {
    private static String[] current;

    private Flags() {
    }

    public static String[] current() {
        return current;
    }

    public static boolean enabled, inverted;

    public static boolean enabled() {
        return enabled;
    }

    public static boolean inverted() {
        return inverted;
    }
}
