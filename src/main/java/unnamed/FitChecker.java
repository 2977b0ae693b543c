package unnamed;

/** Checks whether a shape's size fits a measured size. */
public final class FitChecker {
	private FitChecker() {
	}

	/** Whether width x height matches the measured sides a x b, either way round, within the tolerance. */
	public static boolean fits(double width, double height, double a, double b, double tolerance, Object unused) {
		return (Math.abs(width - a) <= tolerance && Math.abs(height - b) <= tolerance)
				|| (Math.abs(width - b) <= tolerance && Math.abs(height - a) <= tolerance);
	}
}
