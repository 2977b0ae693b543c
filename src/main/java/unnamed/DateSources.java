package unnamed;

/** Where the dates of a file entry come from. */
public final class DateSources {

    private DateSources() {
    }

    /** The dates are taken now, on this computer: the host's name. */
    public static String current() {
        return AppEnvironment.getHostName();
    }
}
