package unnamed;

/** The state of a download item that has no progress to show. */
public enum ItemState {
	READY, FAILED;

	/** The text a table shows for this state: its name. */
	public String getStatusText() {
		return name();
	}
}
