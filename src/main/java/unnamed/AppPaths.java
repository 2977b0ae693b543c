package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

/** Default places of the program. */
public final class AppPaths {

    /** Where a project is looked for when none was opened before: the user's home. */
    public static final Path DEFAULT_PATH = Paths.get(System.getProperty("user.home"));

    /** Ids handed out by the program; none unless a caller sets them. */
    private static int[] ids;

    public static int[] getIds() {
        return ids;
    }

    private AppPaths() {
    }
}
