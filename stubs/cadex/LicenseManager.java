// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** Activates the kernel's licence; like the program's licence stand-in, it refuses every key. */
public final class LicenseManager {
	private LicenseManager() {}
	public static boolean Activate(String key) { return false; }
}
