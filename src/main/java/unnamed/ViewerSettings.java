package unnamed;

/** The settings the viewers show while their source loads: the name of the open project. */
public class ViewerSettings {

    private static final ViewerSettings instance = new ViewerSettings();

    /** One named setting. */
    public static class Setting {

        public String getValue() {
            return AppSettings.getInstance().getDescription();
        }
    }

    public static ViewerSettings getInstance() {
        return instance;
    }

    public ViewerSettings getSettings() {
        return this;
    }

    /** The setting of the project's name. */
    public Setting getName() {
        return new Setting();
    }
}
