package unnamed;

/** Static holder of a text option. */
public class Strings2 {

    public static String text;
}
