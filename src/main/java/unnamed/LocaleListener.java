package unnamed;

/** Tells the preferences dialog that the program's language has changed, so that it shows the new choice. */
class LocaleListener {
	private final OptionsDialog dialog;

	LocaleListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	void localeChanged() {
		dialog.updateValidity();
	}
}
