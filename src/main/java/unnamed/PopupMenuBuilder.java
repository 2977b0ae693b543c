/*
 * Turns the MenuItem list from an ItemProvider into a JPopupMenu shown at a point, or runs one
 * item's action without a menu. The provider is asked for items again on every show or
 * runFirstEnabled call, so the list can vary with the input passed. A static key, set to "" when
 * the class loads if it is null, is shared by all instances and affects runFirstEnabled. Static
 * factories build submenus, separators and toggles.
 */
package unnamed;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

public class PopupMenuBuilder {

    /**
     * Every constructor ends in the two-argument Binding form, which stores the provider and
     * target.
     */
    public PopupMenuBuilder(ItemProvider provider)
    {
        this(provider, new Binding(null));
    }

    public PopupMenuBuilder(MenuItem... items)
    {
        this(ItemProvider.of(items), new Binding(null));
    }

    public PopupMenuBuilder(Collection<MenuItem> items)
    {
        this(ItemProvider.of(items), new Binding(null));
    }

    @Deprecated
    public PopupMenuBuilder(ItemProvider provider, Object target)
    {
        this(provider, new Binding(target));
    }

    @Deprecated
    public PopupMenuBuilder(ItemProvider provider, Binding target)
    {
        this.provider = provider;
        this.target = target;
    }

    public JPopupMenu show(Component component, int x, int y)
    {
        // The provider receives the component as its input, and the menu opens at x, y relative to
        // that component.
        final JPopupMenu menu = buildMenu(component);
        menu.show(component, x, y);
        return menu;
    }

    public void execute()
    {
        // Passes the stored Binding as the provider input.
        runFirstEnabled(this.target);
    }

    private static String k;
    private JPopupMenu buildMenu(Object input)
    {
        final JPopupMenu menu = new JPopupMenu();
        final String key = getKey();
        final Collection<MenuItem> items = this.provider.getItems(input);

        // An empty provider result still yields an empty menu, not null.
        if (Checks.isEmpty(items))
            return menu;

        for (MenuItem item : items)
        {
            // Null entries are skipped; the others are added in provider order.
            if (item == null) continue;
            menu.add(item.getComponent());
        }

        return menu;
    }

    
    private ItemProvider provider = null;
    private Binding target;
    public void runFirstEnabled(Object input)
    {
        final String key = getKey();
        final Collection<MenuItem> items = this.provider.getItems(input);

        if (Checks.isEmpty(items))
            return;

        // Chooses the first enabled, visible item. With a non-null key, the first match skips the
        // debug warning, and each later match logs one. With a null key, the first match logs too.
        // For example, three eligible items log twice with key "" and three times with null.
        MenuItem item = null;
        for (MenuItem i : items)
        {
            if (!i.isEnabled() || !i.isVisible()) continue;

            if (item == null)
            {
                item = i;
                if (key != null) continue;
            }

            if (Platform.isDebug())
            {
                AppLog.LOG.warn(MessageFormat.format(warningFormat, this.provider));
            }
        }

        // If no item qualified, or the chosen item's getAction returned null,
        // MenuItemFactory.EMPTY_ACTION runs instead.
        Optional.ofNullable(item)
                .map(MenuItem::getAction)
                .orElse(MenuItemFactory.EMPTY_ACTION)
                .run();
    }

    public static SubMenu createSubMenu(Messages text, Icon icon, MenuItem... items)
    {
        return new SubMenu(text, icon).addItems(items);
    }

    public static SubMenu createSubMenu(Messages text, String icon, MenuItem... items)
    {
        return new SubMenu(text, icon).addItems(items);
    }

    public static MenuSeparator separator()
    {
        return new MenuSeparator();
    }

    public static ToggleItem createToggle(Messages text1,
                                          Messages text2,
                                          Consumer<Boolean> action,
                                          Supplier<Boolean> active)
    {
        // text1 and text2 go to the ToggleItem constructor; the consumer and the state supplier
        // are attached afterwards.
        return new ToggleItem(text1, text2)
                .setAction(action)
                .setState(active)
                ;
    }

    public static void setKey(String k)
    {
        PopupMenuBuilder.k = k;
    }

    public static String getKey()
    {
        return PopupMenuBuilder.k;
    }

    private static final String warningFormat;
    static {
        // Runs when the class loads, so getKey returns "" unless setKey(null) is called later.
        if (PopupMenuBuilder.getKey() == null) setKey("");
        char[] a = "".toCharArray();
        for (int i = 0; i < a.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 39;
                    break;
                case 1:
                    mask = 65;
                    break;
                case 2:
                    mask = 127;
                    break;
                case 3:
                    mask = 52;
                    break;
                case 4:
                    mask = 17;
                    break;
                case 5:
                    mask = 107;
                    break;
                default:
                    mask = 64;
                    break;
            }
            a[i] = (char) (a[i] ^ (17 ^ mask));
        }
        warningFormat = new String(a).intern();
    }
}
