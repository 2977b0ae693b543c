/*
 * Static helpers that build MenuItemAction entries from a text, an optional icon, a visibility
 * flag and an action, plus one that appends a separator and returns the same list for chaining.
 * The icon-name variants load a 16-pixel icon and delegate to createItem, which sets visibility
 * from alwaysShow after construction. Instances only carry an AppContext2.
 */
package unnamed;

import java.util.List;

import javax.swing.ImageIcon;

public class MenuItemFactory2 {

    public MenuItemFactory2(AppContext2 context) {
        this.context = context;
    }

    /**
     * The field initializer runs before the constructor body, so getContext returns the
     * constructor's argument, not null.
     */
    private AppContext2 context = null;

    public AppContext2 getContext() { return this.context; }

    @Deprecated
    public static MenuItemAction createItemWithIconName(String text,
                                                        String icon,
                                                        boolean alwaysShow,
                                                        boolean defaultState,
                                                        Runnable action) {
        ImageIcon buttonIcon = null;
        // A null or empty name skips loading, and the item is built with a null icon.
        if (icon != null && !icon.equals("")) buttonIcon = IconLoader.load("", icon, 16);

        return createItem(text, buttonIcon, alwaysShow, defaultState, action);
    }

    public static MenuItemAction createItemWithIconName(Messages text,
                                                        String icon,
                                                        boolean alwaysShow,
                                                        boolean defaultState,
                                                        Runnable action) {
        ImageIcon buttonIcon = null;
        if (icon != null && !icon.equals("")) buttonIcon = IconLoader.load("", icon, 16);

        return createItem(text, buttonIcon, alwaysShow, defaultState, action);
    }

    @Deprecated
    public static MenuItemAction createItem(String text, ImageIcon icon, boolean alwaysShow, boolean defaultState, Runnable action)
    {
        MenuItemAction item = new MenuItemAction(text, defaultState, icon, action);
        // alwaysShow only sets visibility; defaultState is passed to the constructor, so
        // alwaysShow false yields a hidden item.
        item.setVisible(alwaysShow);
        return item;
    }

    public static MenuItemAction createItem(Messages text, ImageIcon icon, boolean alwaysShow, boolean defaultState, Runnable action)
    {
        MenuItemAction item = new MenuItemAction(text, defaultState, icon, action);
        item.setVisible(alwaysShow);
        return item;
    }

    public static List<MenuItem> addSeparator(List<MenuItem> items)
    {
        items.add(new MenuSeparator());
        return items;
    }
}
