package unnamed;

/** Holder of two run-time values whose meaning the code does not show. */
public final class RuntimeInfo {

    private static int level;

    private static int order;

    private RuntimeInfo() {
    }

    public static int getLevel() {
        return level;
    }

    public static int getOrder() {
        return order;
    }
}
