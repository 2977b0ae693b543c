package unnamed;

/** The tabs of the preferences dialog ({@link OptionsDialog}), in their order; title, tooltip and icon name are hidden text. */
public enum SettingsTab {
	GENERAL, SHARING, BINDINGS, INTERFACE, SYSTEM;

	private final String title = "";
	private final String iconName = "";

	public String getTitle() {
		return Localizer.get(title);
	}

	/** The icon the tab is added with; updateTabIcons sets the marked ones after. */
	public javax.swing.Icon getTooltip() {
		return IconLoader.load("", getIconName(), 24);
	}

	public String getIconName() {
		return iconName;
	}

	/** The tab at the given place, or null. */
	public static SettingsTab fromIndex(int index) {
		return index >= 0 && index < values().length ? values()[index] : null;
	}
}
