package unnamed;

/** Shared parts of the program's menu items. */
public final class MenuItemFactory {

    /** The action of an item that does nothing. */
    public static final Runnable EMPTY_ACTION = new NoOpRunnable();

    private MenuItemFactory() {
    }
}
