package unnamed;

import java.io.IOException;
import java.nio.file.LinkOption;

import java.io.File;
import java.nio.file.Path;

/** File helpers. */
public final class FileUtils2 {

    /** Counters handed out by the program; none are set unless a caller sets them. */
    private static Counter[] counters;

    private FileUtils2() {
    }

    public static Counter[] getCounters() {
        return counters;
    }

    /** The real file, its links followed only when asked; null when it is not there. */
    public static File normalize(File file, boolean followLinks) {
        try {
            return followLinks ? file.toPath().toRealPath().toFile() : file.toPath().toRealPath(LinkOption.NOFOLLOW_LINKS).toFile();
        } catch (IOException exception) {
            return null;
        }
    }

    /** The file named {@code name} in the folder {@code dir}. */
    public static File resolveFile(Path dir, String name) {
        return dir.resolve(name).toFile();
    }
}
