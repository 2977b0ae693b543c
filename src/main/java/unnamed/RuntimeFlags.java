package unnamed;

/** A plain holder of a run-time value whose meaning the code does not show. */
public final class RuntimeFlags {
	private static int current;

	private RuntimeFlags() {
	}

	public static int current() {
		return current;
	}

	private static int mode;

	public static int getMode() {
		return mode;
	}
}
