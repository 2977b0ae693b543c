package unnamed;

/** Static holder of the build kind: a release build unless set. */
public final class BuildMode {

    private static boolean debug;

    private BuildMode() {
    }

    public static boolean isDebug() {
        return debug;
    }
}
