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

    /** The look and feels to choose from: the installed ones, then JTattoo's themes. */
    public static final String[] themeClassNames;
    public static final String[] themeNames;

    static {
        final java.util.List<String> classes = new java.util.ArrayList<>();
        final java.util.List<String> names = new java.util.ArrayList<>();
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            classes.add(info.getClassName());
            names.add(info.getName());
        }
        for (String theme : new String[] { "Acryl", "Aero", "Aluminium", "Bernstein", "Fast", "Graphite", "HiFi", "Luna", "McWin", "Mint", "Noire", "Smart", "Texture" }) {
            classes.add("com.jtattoo.plaf." + theme.toLowerCase() + "." + theme + "LookAndFeel");
            names.add(theme);
        }
        themeClassNames = classes.toArray(new String[0]);
        themeNames = names.toArray(new String[0]);
    }

    /** Sets the look and feel of the given name or class name. */
    public static void setThemeByName(String name) {
        final int index = java.util.Arrays.asList(themeNames).indexOf(name);
        applyTheme(index < 0 ? name : themeClassNames[index]);
    }

    public static void applyThemeByIndex(int index) {
        applyTheme(themeClassNames[index]);
    }
}
