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

    /** Makes the folder and those above it; false (logged) when it cannot be made. The flag is taken as it comes. */
    public static boolean create(Path folder, boolean flag) {
        try {
            Files.createDirectories(folder);
            return true;
        } catch (IOException exception) {
            AppLog.logger.error(AppLog.stackTrace(exception));
            return false;
        }
    }

    public static boolean createDirectories(Path folder) {
        return create(folder, true);
    }

    /** Deletes the file, or the folder with all it holds when {@code recursive}; false (logged) when that fails. */
    public static boolean delete(Path path, boolean recursive) {
        try {
            if (recursive && Files.isDirectory(path)) {
                try (java.util.stream.Stream<Path> walk = Files.walk(path)) {
                    for (Path p : (Iterable<Path>) walk.sorted(java.util.Comparator.reverseOrder())::iterator) {
                        Files.delete(p);
                    }
                }
            } else {
                Files.deleteIfExists(path);
            }
            return true;
        } catch (IOException exception) {
            AppLog.logger.error(AppLog.stackTrace(exception));
            return false;
        }
    }

    /** Creates the file and its folder; false when it cannot be made. */
    public static boolean createFile(File file) {
        try {
            final File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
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

    /** The folder itself, or the folder a file is in. */
    public static File toDirectory(File file) {
        return file == null || file.isDirectory() ? file : file.getParentFile();
    }

    /** Makes the folder ready to be written into: made with those above it when missing, as {@link #create} does. */
    public static boolean prepare(Path folder, boolean flag) {
        return create(folder, flag);
    }

    /** True when the path names a folder or a place where one can be made. */
    public static boolean isValidDirectory(Path path) {
        if (path == null) {
            return false;
        }
        if (Files.exists(path)) {
            return Files.isDirectory(path);
        }
        Path parent = path.toAbsolutePath().getParent();
        return parent != null && (Files.isDirectory(parent) || isValidDirectory(parent));
    }
}
