package unnamed;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/** Makes the icons of the program from its resources; an icon that is not found has no image and no description. */
public final class IconFactory {

    private IconFactory() {
    }

    /** The icon of the resource {@code folder + name} at {@code size} pixels, described by its resource's address. */
    public static ImageIcon create(String folder, String name, int size) {
        URL url = name == null ? null : ResourceLocator.findPrefixedResource(folder + name);
        Image image = url == null ? null : IconLoader.loadImage(url, size);
        if (image == null) {
            return new ImageIcon();
        }
        return new ImageIcon(image, url.toExternalForm());
    }
}
