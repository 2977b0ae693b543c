package unnamed;

/** A scan that was made: it is opened in the program or closed. */
public class ScanResult {

	private final String name;
	private boolean open = true;

	public ScanResult(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Closes the result; the flags say whether it is saved first and whether its views are closed too. */
	public void close(boolean save, boolean closeViews) {
		open = false;
	}
}
