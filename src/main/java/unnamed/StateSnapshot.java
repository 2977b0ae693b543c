package unnamed;

/** A saved state of a shape, to restore: its values by name. */
public class StateSnapshot extends PropertyMap {
}
