package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Reads text files. */
public final class FileText {

    private FileText() {
    }

    /** The text of the file; empty when it cannot be read, the reason logged. */
    public static String read(Path file) {
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            AppLog.logger.error(AppLog.stackTrace(exception));
            return "";
        }
    }
}
