package unnamed;

/** The kinds of patch a patch settings dialog edits; DISABLED for none. */
public enum PatchMode {
	DISABLED,
	VIRTUAL,
	DEMO_PATCH,
	DEMO_HQ_FLATTEN,
	AUGMENT;

	/** The name shown in the dialog's title. */
	public String getDisplayName() {
		return name();
	}
}
