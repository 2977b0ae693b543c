package unnamed;

/** Static holder of the tuning switch and level. */
public class Tuning {

    public static boolean enabled;

    public static int level;
}
