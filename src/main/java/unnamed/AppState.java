package unnamed;

/** The state of the running program. */
public final class AppState {

	private AppState() {
	}

	/** Makes sure the program's settings are loaded: the record database lives in their folder. */
	public static void ensureReady() {
		AppSettings.getInstance();
	}
}
