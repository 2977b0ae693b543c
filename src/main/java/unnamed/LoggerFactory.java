package unnamed;

/** Makes the status loggers of scans. */
public final class LoggerFactory {

	private LoggerFactory() {
	}

	public static StatusLogger create(String name) {
		return new StatusLogger(name);
	}
}
