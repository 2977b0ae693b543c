package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Keeps the file entries registered with the project's document. */
public class DocumentHandler {

    private final List<FileEntry> entries = new ArrayList<>();

    /** Adds the entry, or puts it in place of the one with the same path. */
    public void register(FileEntry entry) {
        update(entry);
    }

    /** Puts the entry in place of the one with the same path, or adds it. */
    public void update(FileEntry entry) {
        entries.removeIf(e -> e.getPath().equals(entry.getPath()));
        entries.add(entry);
    }
}
