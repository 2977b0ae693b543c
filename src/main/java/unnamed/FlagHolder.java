package unnamed;

/** The colour mode chosen in the view settings dialog's tool window: null while none is chosen there. */
class FlagHolder {

	final ViewSettingsDialog dialog;

	Boolean flag;

	FlagHolder(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}
}
