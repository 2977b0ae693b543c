package unnamed;

/** Keeps the edition the licence grants, for the parts of the program that depend on it. */
public final class StatusSynchronizer {

	private static EdfMode mode = EdfMode.UNDEFINED;

	private StatusSynchronizer() {
	}

	public static void update(EdfMode newMode) {
		mode = newMode;
	}

	public static void setMode(EdfMode newMode) {
		update(newMode);
	}

	/** True once the licence has set an edition. */
	public static boolean isActive() {
		return mode != EdfMode.UNDEFINED;
	}

	public static EdfMode getMode() {
		return mode;
	}
}
