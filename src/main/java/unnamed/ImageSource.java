package unnamed;

import java.nio.file.Path;

/** A source of page images: the folder that a page's image files are resolved against. */
public class ImageSource {

    private final Path root;

    public ImageSource(Path root) {
        this.root = root;
    }

    public Path getRoot() {
        return root;
    }

    /** The file of a page in the given state, resolved against the root; {@code null} for no file. */
    public Path resolve(Path file, PageState state) {
        if (file == null) {
            return null;
        }
        return root.resolve(file);
    }
}
