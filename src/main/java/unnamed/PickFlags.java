package unnamed;

/** The options of a pick in a 3D view. */
public class PickFlags {
}
