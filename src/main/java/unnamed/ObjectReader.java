package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

/** Reads the program's objects from their files. */
public final class ObjectReader {

    private ObjectReader() {
    }

    /** The project of a project file, a readable file of the format; null when the file is not one. */
    public static <T> T read(Path path, Class<T> type, FileFormat format) {
        if (!Files.isRegularFile(path) || !Files.isReadable(path) || !path.getFileName().toString().toLowerCase().endsWith(format.getExtension())) {
            return null;
        }
        return type.cast(Language.load(path, false));
    }
}
