package unnamed;

/** The action a licence button runs, kept as the button's action command. */
public enum LicenseAction {
	NONE, ACTIVATE_LICENSE, DEACTIVATE_LICENSE;

	/** The action named by an action command; NONE for any other command. */
	public static LicenseAction fromCommand(String command) {
		for (LicenseAction action : values()) {
			if (action.name().equals(command))
				return action;
		}
		return NONE;
	}
}
