package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The environment the program runs in: the language chosen for it. */
public class AppEnvironment {

    private static String language;

    /** The size of the toolbar icons in pixels; 0 when none is set. */
    private static int iconSize;

    public static int getIconSize() {
        return iconSize;
    }

    public static String getCurrent() {
        return language;
    }

    public static void setLanguage(String newLanguage) {
        language = newLanguage;
    }

    /** The format of the dates the program writes, such as those of its logs. */
    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    /** The date a log file was last written, or null when it cannot be read. */
    public static Date getLogDate(Path log) {
        try {
            return new Date(Files.getLastModifiedTime(log).toMillis());
        } catch (IOException exception) {
            AppLog.logger.warn(exception.getMessage());
            return null;
        }
    }

    /** A name typed by the user, trimmed and fit for a file name. */
    public static String normalize(String name) {
        return AppSettings.normalizeName(name);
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

    private static final AppEnvironment instance = new AppEnvironment();

    public static AppEnvironment getInstance() {
        return instance;
    }

    public static AppEnvironment getDefault() {
        return getInstance();
    }

    /** The program's version and build. */
    public String getProductInfo() {
        return SystemInfo.getVersion() + " " + SystemInfo.getBuild();
    }

    /** The system's name and version and the Java version. */
    public String getSystemInfo() {
        return SystemInfo.getOsName() + " " + SystemInfo.getOsVersion() + " " + SystemInfo.getJavaVersion();
    }

    /** The folder the program is installed in. */
    /** The folder of the document. */
    public Path getDirectory(Document3 document) {
        return document.getDirectory();
    }

    public Path getInstallDirectory() {
        return Paths.get(AppSettings.getInstance().getInstallDir());
    }

    /** The folder of the program's data, such as plug-ins and their files: the settings folder. */
    public String getDataDirectory() {
        return AppSettings.getInstance().getHome().toString();
    }

    /** The folder of the user's settings of the program. */
    public Path getConfigDirectory() {
        return AppSettings.getInstance().getHome();
    }

    /** The name of the user the program runs for. */
    public String getUserName() {
        return System.getProperty("user.name");
    }

    /** The path made absolute against the folder the program runs in. */
    public static Path toAbsolute(Path path) {
        return path == null ? null : DirectoryPaths.basePath.resolve(path).normalize();
    }

    /** The default scroll rate, threshold, reverse amount and size of the views (the preferences' bindings tab starts its spinners at 5). */
    public static int ay() {
        return 5;
    }

    public static int aB() {
        return 5;
    }

    public static int aA() {
        return 5;
    }

    public static int aC() {
        return 5;
    }

    /** The default acceleration and deceleration of the views' scrolling: no change of speed. */
    public static double az() {
        return 1.0;
    }

    public static double aD() {
        return 1.0;
    }
}
