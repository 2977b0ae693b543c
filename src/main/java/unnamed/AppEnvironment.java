package unnamed;

/** The environment the program runs in: the language chosen for it. */
public class AppEnvironment {

    private static String language;

    public static String getCurrent() {
        return language;
    }

    public static void setLanguage(String newLanguage) {
        language = newLanguage;
    }

    /** The name of this computer, or null when it cannot be read. */
    public static String getHostName() {
        try {
            return java.net.InetAddress.getLocalHost().getHostName();
        } catch (java.net.UnknownHostException exception) {
            AppLog.logger.warn(exception.getMessage());
            return null;
        }
    }
}
