package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The program's log: one logger, known under the names its callers use, and the start-up timing marks. */
public class AppLog {

    public static Logger logger = LogManager.getLogger(AppLog.class);

    public static Logger r = logger;

    public static Logger LOG = logger;

    public static Logger log = logger;

    public static Logger LOGGER = logger;

    /** Time mark of the last step, taken by {@link #snapshot()}. */
    public static long savedState;

    public static long snapshot() {
        return System.currentTimeMillis();
    }

    /** Logs how long the step named {@code label} took since {@code since}. */
    public static void record(String label, long since) {
        logger.info(label + (System.currentTimeMillis() - since));
    }

    public static void info(String message) {
        logger.info(message);
    }

    /** Starts the log of a tool's run under its name. */
    public static void init(String name) {
        logger.info(name);
    }

    public static String stackTrace(Throwable throwable) {
        final StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String format(Throwable throwable) {
        return stackTrace(throwable);
    }

    public static String formatStackTrace(Throwable throwable) {
        return stackTrace(throwable);
    }

    public static String stackTraceOf(Throwable throwable) {
        return stackTrace(throwable);
    }

    public static String getStackTrace(Throwable throwable) {
        return stackTrace(throwable);
    }

    public static String describe(Throwable throwable) {
        return stackTrace(throwable);
    }

    /** The text followed by the stack trace. */
    public static String describe(Throwable throwable, String text) {
        return text + System.lineSeparator() + stackTrace(throwable);
    }

    public static String formatException(Throwable throwable) {
        return stackTrace(throwable);
    }

    public static String a(Throwable throwable) {
        return stackTrace(throwable);
    }

    /** The folder of the log files: the settings folder. */
    public static java.io.File logFolder = AppSettings.getInstance().getHome().toFile();

    /** The newest {@code count} log files of the log folder. */
    public static java.io.File[] getLogFiles(int count) {
        return listFiles(logFolder, count);
    }

    /** The newest {@code count} log files of the folder, newest first. */
    public static java.io.File[] listFiles(java.io.File folder, int count) {
        final java.io.File[] files = folder.listFiles(java.io.File::isFile);
        if (files == null) {
            return new java.io.File[0];
        }
        java.util.Arrays.sort(files, java.util.Comparator.comparingLong(java.io.File::lastModified).reversed());
        return java.util.Arrays.copyOf(files, Math.min(count, files.length));
    }

    private static int lastId;

    /** A new number for a name (one more each call). */
    public static synchronized int nextId() {
        return ++lastId;
    }
}
