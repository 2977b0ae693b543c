package unnamed;

/** Static holder of a factor and a lower and upper limit. */
public class Limits {

    public static float factor;

    public static int lower;

    public static int upper;
}
