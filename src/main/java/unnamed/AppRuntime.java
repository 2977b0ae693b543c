package unnamed;

/** The program as it runs: its version. */
public class AppRuntime {

    /** A version of the program. */
    public static class Version {

        public String getNumber() {
            return SystemInfo.getVersion();
        }
    }

    public Version getVersion() {
        return new Version();
    }
}
