package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.Icon;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

/** The running program as its start sees it: how it talks to the user and how it runs a project. */
public abstract class AppContext2 {

    public static boolean debugMode;

    /** True when the program runs for its developers: in debug mode. */
    public static boolean readFlag() {
        return debugMode;
    }

    /** The value the reader gives, or the fallback when it fails. */
    public static <T> T read(java.util.function.Supplier<T> reader, T fallback) {
        try {
            return reader.get();
        } catch (RuntimeException exception) {
            AppLog.logger.debug(AppLog.stackTrace(exception));
            return fallback;
        }
    }

    private static final List<Consumer<Object>> exitListeners = new ArrayList<>();

    private static final List<ChangeListener2> exitListenerNames = new ArrayList<>();

    public static void setLogLevel(Level level) {
        Configurator.setRootLevel(level);
    }

    public static Level getLogInfo() {
        return AppLog.logger.getLevel();
    }

    /** Adds a listener called when the program ends, with the name it is known by. */
    public static void addExitListener(Consumer<Object> listener, ChangeListener2 name) {
        exitListeners.add(listener);
        exitListenerNames.add(name);
    }

    public abstract boolean initialize();

    public abstract void showMessage(Messages message, Messages detail, Severity severity, Icon icon);

    public abstract boolean handleReply(Messages message, Messages detail, Severity severity);

    public abstract boolean isGraphical();

    public abstract ItemModel chooseItem(Map<String, String> args, AppSettings settings, RecordStore store);

    public abstract ExitCode runWith(AppSettings settings, ItemModel item, Map<String, String> args);

    public void reportError(Messages message, Messages detail, Severity severity, Icon icon) {
        AppLog.logger.error(message + " " + detail);
        showMessage(message, detail, severity, icon);
    }

    public void displayMessage(Messages message, Messages detail, Severity severity, Icon icon) {
        showMessage(message, detail, severity, icon);
    }

    public boolean askQuestion(Messages message, Messages detail, Severity severity) {
        return handleReply(message, detail, severity);
    }

    public boolean isCreatorMode() {
        return false;
    }

    public boolean checkReady() {
        return true;
    }

    public void onStateChanged(ActionType2 action, Object data) {
    }

    /** Ends the session: every exit listener is called. */
    public void shutdown() {
        for (Consumer<Object> listener : exitListeners) {
            listener.accept(this);
        }
    }

    /** The licence session of the running program. */
    public static Helpers getSession() {
        return AppSettings.getInstance().getHelpers();
    }
}
