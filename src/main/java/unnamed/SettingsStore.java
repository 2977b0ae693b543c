package unnamed;

/** The store of the user's settings, handed to the panels that read them (AppSettings.getSettingsStore()). */
public class SettingsStore {
}
