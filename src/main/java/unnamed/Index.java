package unnamed;

/** Static holder of an index value whose meaning the code does not show. */
public class Index {

    public static int value;
}
