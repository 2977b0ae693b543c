package unnamed;

/** Options of how the program opens and edits its items. */
public class SettingsManager extends Option {

    private SettingsManager() {
        super(null);
    }

    /** A flag whose meaning the code does not show; handed on when an item is edited. */
    public static boolean flagV;

    /** Flags whose meaning the code does not show; the main-window strip (DividerToolBar) shows its mode and option toggles by them. */
    public static boolean xAxisLock;

    public static boolean flagX;

    /** The mode an item is opened in by default. */
    public static final int DEFAULT_MODE = 0;
}
