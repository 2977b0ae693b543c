package unnamed;

/** Ends the running program: the session's exit listeners are called. */
public final class ApplicationShutdown {

	private ApplicationShutdown() {
	}

	public static void shutdown() {
		AppContext2.getInstance().shutdown();
	}
}
