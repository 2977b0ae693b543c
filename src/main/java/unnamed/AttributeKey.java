package unnamed;

/** A key of an attribute stored on a cell value. */
public interface AttributeKey {
}
