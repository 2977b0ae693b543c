package unnamed;

/** The kind of an imported item. */
public enum ItemType {
}
