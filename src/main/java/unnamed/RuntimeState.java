package unnamed;

/** The state of the Java runtime the program runs in. */
public final class RuntimeState {

    private static final RuntimeState instance = new RuntimeState();

    private RuntimeState() {
    }

    public static RuntimeState get() {
        return instance;
    }

    /** The Java version, the processors and the memory (used and most, in bytes), space separated. */
    public String describe() {
        final Runtime runtime = Runtime.getRuntime();
        return System.getProperty("java.version") + ' ' + runtime.availableProcessors() + ' '
                + (runtime.totalMemory() - runtime.freeMemory()) + ' ' + runtime.maxMemory();
    }
}
