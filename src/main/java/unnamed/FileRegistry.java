package unnamed;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/** The file entries of the project, by path. */
public final class FileRegistry {

    private static final FileRegistry instance = new FileRegistry();

    private static boolean alternatePath;

    private static boolean directPath;

    private final Map<String, FileEntry> entries = new LinkedHashMap<>();

    private FileRegistry() {
    }

    public static FileRegistry getInstance() {
        return instance;
    }

    public static boolean isAlternatePath() {
        return alternatePath;
    }

    public static boolean isDirectPath() {
        return directPath;
    }

    /** Whether the states of the files can be shown: false once an entry of the registry is in error. */
    public static boolean isHighlighted() {
        return instance.entries.values().stream().noneMatch(e -> String.valueOf(FileStatus.ERROR).equals(e.getStatus()));
    }

    /** The entry of that path, or null. */
    public FileEntry find(Path path) {
        return entries.get(path.toString());
    }

    public void add(FileEntry entry) {
        entries.put(entry.getPath(), entry);
    }

    /** Keeps the entry as it now is. */
    public void save(FileEntry entry) {
        add(entry);
    }
}
