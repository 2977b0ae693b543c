package unnamed;

/** The environment texts of the settings: the base of their text builders, and the run's name and mode. */
public class Environment {

	/** The name of the run, or null. */
	private static String name;

	/** The mode of the run, or null. */
	private static String mode;

	public static String getName() {
		return name;
	}

	public static String getMode() {
		return mode;
	}
}
