package unnamed;

import java.awt.Component;
import java.nio.file.Path;

/** Creates the file of a file entry linked to a sheet cell. */
public final class ModelImporter {

    private ModelImporter() {
    }

    /**
     * Makes the entry's file (and its folder) when it is not there yet. The other arguments (cell, settings,
     * context, name, folder, revision, format, notes, pending flag and choice) are the entry's, as the dialog gives
     * them. Returns the file's path, or an empty text when the file cannot be made.
     */
    public static String importWithProgress(Component parent, CellValue cell, AppSettings settings, AppContext3 context,
            String name, Path folder, String revision, String format, String notes, FileEntry entry, boolean pending,
            String choice) {
        final java.io.File file = new java.io.File(entry.getPath());
        return DirectoryPaths.createFile(file) ? file.getPath() : "";
    }
}
