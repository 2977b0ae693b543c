package unnamed;

import java.io.File;

/** What the user chose in a file dialog: the file, when the choice was approved. */
public class FileSelection {

    private final File file;

    private final java.util.List<File> files;

    public FileSelection(File file) {
        this(file == null ? java.util.List.of() : java.util.List.of(file));
    }

    /** The files chosen together; the first is the file. */
    public FileSelection(java.util.List<File> files) {
        this.file = files.isEmpty() ? null : files.get(0);
        this.files = files;
    }

    public boolean isApproved() {
        return file != null;
    }

    public File getFile() {
        return file;
    }

    /** All the chosen files. */
    public java.util.List<File> getFiles() {
        return files;
    }

    /** The filter that was chosen; this dialog keeps none. */
    public javafx.stage.FileChooser.ExtensionFilter getFilter() {
        return null;
    }
}
