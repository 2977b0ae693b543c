package unnamed;

/** Static holder of a value whose meaning the code does not show. */
public class Counter2 {

    public static int value;
}
