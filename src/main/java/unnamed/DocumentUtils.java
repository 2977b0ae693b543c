package unnamed;

import java.nio.file.Path;

/** Helpers on the open document's files. */
public final class DocumentUtils {

    private DocumentUtils() {
    }

    /** The project's entry of that file, or null. */
    public static FileEntry findEntry(Path path) {
        return FileRegistry.getInstance().find(path);
    }
}
