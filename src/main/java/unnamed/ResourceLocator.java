package unnamed;

import javax.swing.Icon;

/** Finds the program's resources. */
public final class ResourceLocator {

	private ResourceLocator() {
	}

	/**
	 * The program's icon for its messages. Its resource is not named in the code, so there is
	 * none, and a message shows the icon of its kind.
	 */
	public static Icon getIcon() {
		return null;
	}
}
