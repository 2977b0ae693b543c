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
}
