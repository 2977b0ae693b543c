package unnamed;

import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Loads the program's pictures as icons. */
public final class GeometryRenderer
{
	private GeometryRenderer() {
	}

	/** The picture of the resource as a square icon of that size, or null when there is no resource. */
	public static Icon loadIcon(URL resource, int size) {
		if (resource == null) {
			return null;
		}
		return new ImageIcon(new ImageIcon(resource).getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH));
	}
}
