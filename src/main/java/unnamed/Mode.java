package unnamed;

/** Static holder of a mode switched on from the command line; its meaning is not shown by the code. */
public final class Mode {

    private static boolean enabled;

    private Mode() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
