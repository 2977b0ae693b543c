package unnamed;

/** Static holder of two flow flags whose meaning the code does not show. */
public class FlowFlags {
	public static boolean primaryMode, secondaryMode;

	public static boolean isPrimaryMode() {
		return primaryMode;
	}

	public static boolean isSecondaryMode() {
		return secondaryMode;
	}
}
