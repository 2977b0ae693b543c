package unnamed;

/** A handle of an item of the scene. */
public class ItemHandle {
}
