/*
 * Contract for popup menu entries: enabled and visible state, icon, text, height, a Swing
 * component used to fill a JPopupMenu, and the Runnable to run. Setters return MenuItem for
 * chaining, and show and hide route through setVisible.
 */
package unnamed;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface MenuItem {
    int DEFAULT_HEIGHT = 20;
    int PADDING = 4;

    boolean isEnabled();

    boolean isVisible();

    default MenuItem show() 
    {
        return this.setVisible(true);
    }

    default MenuItem hide()
    {
        return this.setVisible(false);
    }

    MenuItem setEnabled(boolean enabled);

    MenuItem setIcon(Icon icon);

    default int getHeight() { return DEFAULT_HEIGHT; }

    /**
     * Ignores its argument, so an implementation that does not override these methods keeps
     * reporting DEFAULT_HEIGHT, 20.
     */
    default void setHeight(int height) { return; }

    Icon getIcon();

    MenuItem setVisible(boolean visible);

    MenuItem setText(Messages text);
    default MenuItem setText(String textKey, Object... params) { return this.setText(new Messages(textKey, params)); }

    String getText();

    MenuItem copy();

    JComponent getComponent();

    Runnable getAction();
}
