package unnamed;

/** Holder of the module counters whose meaning the code does not show. */
public final class ModuleUtils {

    private static Counter[] counters;

    private ModuleUtils() {
    }

    public static Counter[] getCounters() {
        return counters;
    }
}
