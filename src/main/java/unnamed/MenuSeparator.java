/*
 * Implements the menu item contract for a separator whose only state is its visibility flag. The
 * setters for enabled state, icon and text ignore their argument and return the same item, so
 * chained calls still work. Both copy and getComponent carry the flag over.
 */
package unnamed;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/** A line between groups of menu items; it has no text and no action and is never picked. */
public class MenuSeparator implements MenuItem {

    private boolean visible = true;

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        return this;
    }

    @Override
    public MenuItem setIcon(Icon icon) {
        return this;
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    public MenuItem setText(Messages text) {
        return this;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public MenuItem copy() {
        // setVisible returns this, so the new separator is itself returned, with the visibility
        // copied onto it.
        return new MenuSeparator().setVisible(this.visible);
    }

    @Override
    public JComponent getComponent() {
        // A new Swing separator is made on each call, so components already handed out do not
        // follow later setVisible calls.
        final JPopupMenu.Separator separator = new JPopupMenu.Separator();
        separator.setVisible(this.visible);
        return separator;
    }

    @Override
    public Runnable getAction() {
        return null;
    }
}
