package unnamed;

/** Default rules of the program. */
public final class Defaults {

    private Defaults() {
    }

    /** Makes names safe as file names. */
    public static final class PathSanitizer {

        private PathSanitizer() {
        }

        /** The name with the characters a file name cannot hold replaced by '_' (and, with {@code trim}, without outer blanks). */
        public static String sanitize(String name, boolean trim) {
            final String text = trim ? name.trim() : name;
            return text.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
        }
    }
}
