package unnamed;

/** Makes the values the editors show and store. */
public final class ResultFactory {

	private ResultFactory() {
	}

	/** The vector of the coordinates x, y and z. */
	public static Vector3 d(double x, double y, double z) {
		return new Vector3(x, y, z);
	}

	public static Vector3 c(double x, double y, double z) {
		return d(x, y, z);
	}
}
