/*
 * Defines where a job reports; as a consumer of a progress fraction and a message, a reporter can
 * be passed wherever such a callback is taken, and its defaults send warnings and errors to the
 * program's log.
 */
package unnamed;

import java.awt.Component;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.AbstractButton;

/** Where a job reports to: its warnings and errors, and its progress (0 to 1) with a message. */
public interface Reporter extends BiConsumer<Float, String> {

    default void warn(String message) {
        AppLog.logger.warn(message);
    }

    default void error(String message) {
        AppLog.logger.error(message);
    }

    /**
     * Splits one progress callback in two: the fraction goes to printProgress and the message to
     * logText, in that order, so overriding either changes what accept does.
     */
    @Override
    default void accept(Float progress, String message) {
        printProgress(progress);
        logText(message);
    }

    void logInfo(String message);

    default void reportInfo(String message) {
        logInfo(message);
    }

    /**
     * Goes through error, so an implementer that overrides error also changes where reported
     * errors go.
     */
    default void reportError(String message) {
        error(message);
    }

    void printSummary();

    void printProgress(Float progress);

    void logText(String message);

    void recordPair(String key, String lead);

    void writeLine(String line);

    void setFlags(String[] args);

    void setVerbosity(int verbosity);

    Command getHandler();

    void setOptions(String[] optionNames);

    Component createView(DisplayMode behavior);

    String getPrefix();

    AbstractButton createButton();

    List<String> getHistory();

    int getErrorCount();

    void addTag(String tag);

    void reset();

    void clearDelegate();

    Details getDelegate();

    void resetStartTime();

    long getStartTime();

    long getElapsedTime();

    /** True when the reporter keeps a record of details to sum up. */
    default boolean isEnabled() {
        return getDelegate() != null;
    }
}
