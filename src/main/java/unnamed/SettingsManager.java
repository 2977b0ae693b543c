package unnamed;

/** Options of how the program opens and edits its items. */
public class SettingsManager {

    /** A flag whose meaning the code does not show; handed on when an item is edited. */
    public static boolean flagV;

    /** The mode an item is opened in by default. */
    public static final int DEFAULT_MODE = 0;
}
