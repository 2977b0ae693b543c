package unnamed;

import javax.swing.UIManager;

/** The look of the program's windows. */
public final class Sandbox {

    public static String currentTheme = UIManager.getCrossPlatformLookAndFeelClassName();

    private Sandbox() {
    }

    public static String getTheme() {
        return currentTheme;
    }

    /** Sets the look and feel of the given class name; an unknown one is logged and the look stays. */
    public static void applyTheme(String className) {
        try {
            UIManager.setLookAndFeel(className);
            currentTheme = className;
        } catch (Exception exception) {
            AppLog.logger.warn(AppLog.stackTrace(exception));
        }
    }
}
