package unnamed;

import java.net.URL;

import javax.swing.Icon;

/** Finds the program's resources. */
public final class ResourceLocator {

	public ResourceLocator() {
	}

	/** The resource of the class path whose name starts with the prefix, or null. */
	public static URL findPrefixedResource(String prefix) {
		return ResourceLocator.class.getClassLoader().getResource(prefix);
	}

	/** The resource named {@code name}, or null when there is none. */
	public static URL locate(String name) {
		return name == null ? null : findPrefixedResource(name);
	}

	/** The program's logo. Its name is not in the code: the class path's root, which holds no image. */
	public static URL getLogoUrl() {
		return findPrefixedResource("");
	}

	/** The program's picture, large or small; as for {@link #getIcon()}, there is none. */
	public static Icon getImageIcon(boolean large) {
		return null;
	}

	/**
	 * The program's icon for its messages. Its resource is not named in the code, so there is
	 * none, and a message shows the icon of its kind.
	 */
	public static Icon getIcon() {
		return null;
	}

	public static Icon getLogo(boolean large) {
		return getImageIcon(large);
	}
}
