package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Gives the menu items for an input (the object the menu is opened on). */
public interface ItemProvider {

    List<MenuItem> getMenuItems(Object input);

    default Collection<MenuItem> getItems(Object input) {
        return getMenuItems(input);
    }

    /** A provider that gives these items whatever the input. */
    static ItemProvider of(MenuItem... items) {
        final List<MenuItem> list = new ArrayList<>();
        Collections.addAll(list, items);
        return input -> new ArrayList<>(list);
    }

    static ItemProvider of(Collection<MenuItem> items) {
        final List<MenuItem> list = new ArrayList<>(items);
        return input -> new ArrayList<>(list);
    }
}
