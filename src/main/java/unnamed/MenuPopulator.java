package unnamed;

import java.util.List;

/** Adds the menu items that an object offers itself to a menu being built for it. */
public final class MenuPopulator {

    private MenuPopulator() {
    }

    /** Adds the object's own items when it provides any. */
    public static void addItems(Object source, List<MenuItem> items) {
        if (source instanceof ItemProvider) {
            items.addAll(((ItemProvider) source).getItems(source));
        }
    }
}
