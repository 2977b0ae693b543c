package unnamed;

/** Flags of the program's run. */
public final class Settings2 {

	private static boolean debug;

	private static boolean tracing;

	private Settings2() {
	}

	public static boolean isDebug() {
		return debug;
	}

	public static boolean isTracing() {
		return tracing;
	}

	/** The shape the shape was made from, or null. */
	public static BaseShape getOrigin(BaseShape shape) {
		return shape == null ? null : shape.origin;
	}
}
