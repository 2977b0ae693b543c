package unnamed;

/** A settings dialog that reads its values anew from the settings; {@link ShowRefresher} calls it when the dialog is shown. */
interface SettingsDialog2 {
	void loadSettings();
}
