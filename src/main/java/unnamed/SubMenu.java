/*
 * Describes a menu entry that opens a nested menu. Children are added with addItems and kept in
 * order. Each call to getComponent builds a fresh Swing menu from them, and copy duplicates the
 * entry together with each child.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;

/** A menu item that opens a menu of further items. */
public class SubMenu extends MenuItemAction {

    /**
     * May hold null entries: copy keeps a null in its place, and getComponent leaves it out.
     */
    private final List<MenuItem> items = new ArrayList<>();

    public SubMenu(Messages text, Icon icon) {
        super(text, false, icon, null, null);
    }

    public SubMenu(Messages text, String icon) {
        // A null or empty icon name gives no icon; any other name is loaded at size 16.
        super(text, false, Checks.isEmpty(icon) ? null : IconLoader.loadIcon(icon, 16), null, null);
    }

    public SubMenu addItems(MenuItem... items) {
        Collections.addAll(this.items, items);
        return this;
    }

    @Override
    public MenuItem copy() {
        // The copy takes its text from getText() and reuses this icon; each child goes through its
        // own copy().
        final SubMenu copy = new SubMenu(new Messages(null, getText()), getIcon());
        for (MenuItem item : this.items) {
            copy.items.add(item == null ? null : item.copy());
        }
        copy.setEnabled(isEnabled());
        copy.setVisible(isVisible());
        return copy;
    }

    /** A new Swing menu holding the items. */
    @Override
    public JComponent getComponent() {
        final JMenu menu = new JMenu(getText());
        menu.setIcon(getIcon());
        menu.setEnabled(isEnabled());
        menu.setVisible(isVisible());
        for (MenuItem item : this.items) {
            // Null children add nothing to the Swing menu.
            if (item == null) continue;
            menu.add(item.getComponent());
        }
        return menu;
    }
}
