package unnamed;

/** Static holder of a flow value whose meaning the code does not show. */
public class FlowCounter {

    private static int value;

    public static int getValue() {
        return value;
    }

    public static void setValue(int newValue) {
        value = newValue;
    }
}
