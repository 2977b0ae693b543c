package unnamed;

import java.io.File;

/** What the user chose in a file dialog: the file, when the choice was approved. */
public class FileSelection {

    private final File file;

    public FileSelection(File file) {
        this.file = file;
    }

    public boolean isApproved() {
        return file != null;
    }

    public File getFile() {
        return file;
    }

    /** All the chosen files (the one file, or none). */
    public java.util.List<File> getFiles() {
        return file == null ? java.util.List.of() : java.util.List.of(file);
    }

    /** The filter that was chosen; this dialog keeps none. */
    public javafx.stage.FileChooser.ExtensionFilter getFilter() {
        return null;
    }
}
