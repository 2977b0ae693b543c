package unnamed;

/** Resources of the program's views. */
public class AppResources {

    /** A holder whose meaning the code does not show; when set, empty group names are left out of the track menu. */
    private static String[] flags;

    public static String[] getFlags() {
        return flags;
    }
}
