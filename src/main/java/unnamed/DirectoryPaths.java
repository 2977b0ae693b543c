package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Folder and file helpers. */
public final class DirectoryPaths {

    /** The folder the program runs in. */
    public static Path basePath = Paths.get("").toAbsolutePath();

    /** Where a project is looked for when none is given. */
    public static final Path DEFAULT_PATH = AppPaths.DEFAULT_PATH;

    private DirectoryPaths() {
    }

    public static String readString(Path path) throws IOException {
        return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
    }

    /** Creates the file and its folder; false when it cannot be made. */
    public static boolean createFile(File file) {
        try {
            file.getParentFile().mkdirs();
            return file.createNewFile() || file.exists();
        } catch (IOException exception) {
            AppLog.logger.error(AppLog.stackTrace(exception));
            return false;
        }
    }

    /** The files that the filter accepts: the file itself, or those in the folder (and below it when {@code recursive}). */
    public static List<File> listFiles(File folderOrFile, Formatter filter, boolean recursive) {
        final List<File> files = new ArrayList<>();
        if (folderOrFile == null || !folderOrFile.exists()) {
            return files;
        }
        if (folderOrFile.isFile()) {
            if (filter.accept(folderOrFile)) {
                files.add(folderOrFile);
            }
            return files;
        }
        final File[] children = folderOrFile.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    if (recursive) {
                        files.addAll(listFiles(child, filter, true));
                    }
                } else if (filter.accept(child)) {
                    files.add(child);
                }
            }
        }
        return files;
    }
}
