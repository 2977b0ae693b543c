package unnamed;

import javax.swing.Icon;

/** Loads icons under the name the patch settings use: the same as {@link IconLoader}. */
public final class IconLoader2 {

	private IconLoader2() {
	}

	public static Icon load(String folder, String name, int size) {
		return loadIcon(folder, name, size);
	}

	public static Icon loadIcon(String folder, String name, int size) {
		return IconLoader.loadIcon(folder, name, size);
	}
}
