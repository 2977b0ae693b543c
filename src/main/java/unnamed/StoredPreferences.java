/*
 * Holds each value in a static field shared by all callers; every setter just replaces its field,
 * with no range check and no notice to anyone, so the last write wins.
 */
package unnamed;

/** The scroll and navigation settings the preferences dialog stores on apply, kept for the session. */
public class StoredPreferences {
	private static int primary;
	private static int secondary;
	private static int preset;
	private static int levelX;
	private static int levelY;
	/**
	 * Unlike the other levels this one is a float, so fractional values are kept as given.
	 */
	private static float levelZ;
	private static boolean levelV;
	private static boolean levelW;

	public static void setPrimary(int value) {
		primary = value;
	}

	public static void setSecondary(int value) {
		secondary = value;
	}

	public static void setPreset(int value) {
		preset = value;
	}

	public static void setLevelX(int value) {
		levelX = value;
	}

	public static void setLevelY(int value) {
		levelY = value;
	}

	public static void setLevelZ(float value) {
		levelZ = value;
	}

	public static void setLevelV(boolean value) {
		levelV = value;
	}

	public static void setLevelW(boolean value) {
		levelW = value;
	}
}
