package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.logging.log4j.Level;

/** Writes the facts of a start (system, project, records, log level) to a file in the project's folder. */
public final class DiagnosticReport {

    private DiagnosticReport() {
    }

    /** The file written, or null when it cannot be written. */
    public static Path writeDiagnostics(RecordStore store, AppSettings settings, Language project, Level level) {
        final Path file = project.getDirectory().resolve(project.getId() + ".txt");
        try {
            Files.write(file, Arrays.asList(SystemInfo.getDescription(), project.getName(), project.getDirectory().toString(),
                    String.valueOf(store.getSortedRecords().size()), String.valueOf(level)));
            return file;
        } catch (IOException exception) {
            AppLog.logger.error(AppLog.stackTrace(exception));
            return null;
        }
    }
}
