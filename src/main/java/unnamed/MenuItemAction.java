/*
 * Holds the state of one action menu item (text, selection, icon, tooltip, enabled, visible and
 * bold emphasis) and builds a new Swing item from it on each getComponent call. The setters change
 * only this holder and return it for chaining, so a component built earlier keeps the state it was
 * built with. Every public constructor passes through the protected one, and a plain string text
 * is wrapped in a Messages with null as its first argument.
 */
package unnamed;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

/** A menu item that runs an action when it is picked: its text, tooltip, icon, state and emphasis. */
public class MenuItemAction implements MenuItem {

    /**
     * Not final, because setText replaces it; a null text makes getText return null rather than
     * the string "null".
     */
    private Messages text;
    /**
     * Fixed at construction, since no setter changes it; copy and getComponent pass it on as it
     * is.
     */
    private final boolean selected;
    private Icon icon;
    private final String tooltip;
    private final Runnable action;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean emphasized = false;

    protected MenuItemAction(Messages text, boolean selected, Icon icon, String tooltip, Runnable action) {
        this.text = text;
        this.selected = selected;
        this.icon = icon;
        this.tooltip = tooltip;
        this.action = action;
    }

    /** An item with the icon of that name (none when the name is empty). */
    public MenuItemAction(Messages text, boolean selected, String icon, Runnable action) {
        // An empty or missing name skips the icon load and leaves the item without an icon.
        this(text, selected, Checks.isEmpty(icon) ? null : IconLoader.loadIcon(icon, 16), null, action);
    }

    public MenuItemAction(Messages text, boolean selected, ImageIcon icon, Runnable action) {
        this(text, selected, icon, null, action);
    }

    public MenuItemAction(String text, boolean selected, ImageIcon icon, Runnable action) {
        this(new Messages(null, text), selected, icon, null, action);
    }

    public MenuItemAction(Messages text, String tooltip, Runnable action) {
        this(text, false, (Icon) null, tooltip, action);
    }

    public MenuItemAction(String text, String tooltip, Runnable action) {
        this(new Messages(null, text), false, (Icon) null, tooltip, action);
    }

    /** Shows the item's text in bold. */
    public MenuItemAction emphasize() {
        this.emphasized = true;
        return this;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public MenuItem setIcon(Icon icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public Icon getIcon() {
        return this.icon;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    public MenuItem setText(Messages text) {
        this.text = text;
        return this;
    }

    @Override
    public String getText() {
        return this.text == null ? null : this.text.toString();
    }

    @Override
    public MenuItem copy() {
        // The copy shares the same Messages, Icon and Runnable objects but has its own flags, so a
        // later setter call on one leaves the other as it was.
        final MenuItemAction copy = new MenuItemAction(this.text, this.selected, this.icon, this.tooltip, this.action);
        copy.enabled = this.enabled;
        copy.visible = this.visible;
        copy.emphasized = this.emphasized;
        return copy;
    }

    /** A new Swing item of this one's state; picking it runs the action. */
    @Override
    public JComponent getComponent() {
        final MenuOwner owner = new MenuOwner(); // its items take the look's menu font
        owner.font = javax.swing.UIManager.getFont("MenuItem.font");
        final JMenuItem item = new RunnableMenuItem(owner, getText(), this.action, null);
        item.setIcon(this.icon);
        item.setSelected(this.selected);
        item.setEnabled(this.enabled);
        item.setVisible(this.visible);
        // An empty tooltip is set as null, so Swing shows no tooltip at all instead of an empty
        // one.
        item.setToolTipText(Checks.isEmpty(this.tooltip) ? null : this.tooltip);
        if (this.emphasized) {
            // The bold font is derived from the item's own font, so its family and size stay those
            // the item already had.
            item.setFont(item.getFont().deriveFont(Font.BOLD));
        }
        return item;
    }

    @Override
    public Runnable getAction() {
        return this.action;
    }
}
