package unnamed;

/** A switch of the program whose meaning the code does not show; off by default. */
public class FeatureFlags {
	private static boolean enabled;

	public static boolean isEnabled() {
		return enabled;
	}
}
