package unnamed;

import javax.swing.Icon;
import javax.swing.UIManager;

/** Facts of the platform the program runs on. */
public final class Platform {

    private Platform() {
    }

    /** The executable that runs the program: the Java launcher. */
    public static String getExecutableName() {
        return System.getProperty("os.name").toLowerCase().startsWith("windows") ? "java.exe" : "java";
    }

    /** True when the program runs from a single jar file rather than from its installed folders. */
    public static boolean isStandalone() {
        return Platform.class.getProtectionDomain().getCodeSource().getLocation().getPath().endsWith(".jar");
    }

    /** The icon shown beside a message that points the user to the help. */
    public static Icon getHelpLink() {
        return UIManager.getIcon("OptionPane.informationIcon");
    }

    /** The icon shown beside a message that points the user to the support. */
    public static Icon getSupportLink() {
        return UIManager.getIcon("OptionPane.warningIcon");
    }

    /** True when records files can be imported: a file chooser can be shown. */
    public static boolean supportsImport() {
        return !java.awt.GraphicsEnvironment.isHeadless();
    }

    /** True when the program's native libraries are made for this platform: a 64-bit x86 one. */
    public static boolean isSupported() {
        final String arch = System.getProperty("os.arch");
        return "amd64".equals(arch) || "x86_64".equals(arch);
    }

    /** True when the program runs in debug mode. */
    public static boolean isDebug() {
        return AppContext2.readFlag();
    }

    /** True when an element can be exported: a file chooser can be shown. */
    public static boolean isExportSupported() {
        return !java.awt.GraphicsEnvironment.isHeadless();
    }
}
