package unnamed;

import java.util.ArrayList;

/** The settings of the main window's tree table, and what the window shares through them; none is set yet. */
public final class Settings {

    /** The resource paths of the icons, by name. */
    public static PropertyMap iconPaths = new PropertyMap();

    /** The main window's parts, shared by name. */
    public static PropertyMap cards;

    private static String[] hiddenColumns;

    private static boolean showPrivate;

    private static int refreshInterval;

    private static ArrayList columnWidths = new ArrayList<>();

    private static PropertyMap sortSettings = new PropertyMap();

    private static String filterKeys;

    private static double primaryValue;

    private static double secondaryValue;

    private Settings() {
    }

    public static String[] getHiddenColumns() {
        return hiddenColumns;
    }

    public static boolean isShowPrivate() {
        return showPrivate;
    }

    /** Milliseconds between two refreshes of the table; 0 for none. */
    public static int getRefreshInterval() {
        return refreshInterval;
    }

    /** True when the table is refreshed by a timer. */
    public static boolean hasTimer() {
        return refreshInterval > 0;
    }

    public static ArrayList getColumnWidths() {
        return columnWidths;
    }

    public static PropertyMap getSortSettings() {
        return sortSettings;
    }

    /** The filter buttons of the filter panel, in one text, or null for the default ones. */
    public static String getFilterKeys() {
        return filterKeys;
    }

    public static double getPrimaryValue() {
        return primaryValue;
    }

    public static double getSecondaryValue() {
        return secondaryValue;
    }

    /** Images at least this wide are ultra-HD panoramas (8K). */
    private static int maxImageWidth = 8192;

    public static int getMaxImageWidth() {
        return maxImageWidth;
    }
}
