package unnamed;

/** Reports the program's status messages to the log. */
public class StatusReporter
{
	private static StatusReporter instance;

	public static StatusReporter getInstance() {
		if (instance == null) {
			instance = new StatusReporter();
		}
		return instance;
	}

	public static StatusReporter create() {
		return getInstance();
	}

	/** The translated message of the key. */
	public String message(String key) {
		return Messages.get(key);
	}

	public String get(String key) {
		return message(key);
	}

	public void show(String text) {
		AppLog.logger.info(text);
	}

	public void report(String text) {
		show(text);
	}

	/** The popup shown now, or null. */
	javax.swing.JPopupMenu popup;
}
