package unnamed;

/** An object that builds the menu of an item. */
public interface ItemMenuFactory {
}
