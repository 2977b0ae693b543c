package unnamed;

/** A log of the status of a running scan: it takes messages while it is active. */
public class StatusLogger {

	private final String name;
	private boolean active = true;

	public StatusLogger(String name) {
		this.name = name;
	}

	/** Logs the message while the logger is active. */
	public void log(String message) {
		if (active) {
			AppLog.logger.info(name + message);
		}
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
