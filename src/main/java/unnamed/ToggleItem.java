/*
 * Describes a menu entry for an on/off state. The state is read from a supplier and never stored
 * by the item. The shown text follows the current state, and picking the entry passes the opposite
 * state to a consumer. Both copy and getComponent carry over the enabled and visible flags.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.JComponent;

/** A menu item that switches a state on and off; its first text is shown while the state is on, the second while it is off. */
public class ToggleItem extends MenuItemAction {

    /**
     * Two shared icons, one for each state, are handed out by iconFor.
     */
    private static final Icon ON_ICON = new StateIcon(true);
    private static final Icon OFF_ICON = new StateIcon(false);

    private final Messages onText;
    private final Messages offText;

    /** Told the new state when the item is picked. */
    Consumer<Boolean> onToggle;

    /**
     * When this is null, or it yields null or false, the item counts as off.
     */
    private Supplier<Boolean> state;

    public ToggleItem(Messages onText, Messages offText) {
        super(onText, false, null, null, null);
        this.onText = onText;
        this.offText = offText;
    }

    public ToggleItem setAction(Consumer<Boolean> action) {
        this.onToggle = action;
        return this;
    }

    public ToggleItem setState(Supplier<Boolean> state) {
        this.state = state;
        return this;
    }

    public boolean isSelected() {
        return this.state != null && Boolean.TRUE.equals(this.state.get());
    }

    @Override
    public String getText() {
        // Read on every call, so the text changes as soon as the supplier's answer does.
        final Messages text = isSelected() ? this.onText : this.offText;
        return text == null ? null : text.toString();
    }

    /** The icon that shows the state. */
    public static Icon iconFor(boolean selected) {
        return selected ? ON_ICON : OFF_ICON;
    }

    /** Switches the state. */
    @Override
    public Runnable getAction() {
        return () -> {
            // The item does not flip anything itself; the consumer must change whatever the
            // supplier reads. With no consumer, picking does nothing.
            if (this.onToggle != null) this.onToggle.accept(!isSelected());
        };
    }

    @Override
    public MenuItem copy() {
        // The copy shares both texts, the consumer and the supplier, so it follows the same state.
        final ToggleItem copy = new ToggleItem(this.onText, this.offText).setAction(this.onToggle).setState(this.state);
        copy.setEnabled(isEnabled());
        copy.setVisible(isVisible());
        return copy;
    }

    @Override
    public JComponent getComponent() {
        final ToggleMenuItem item = new ToggleMenuItem(this);
        item.setEnabled(isEnabled());
        item.setVisible(isVisible());
        return item;
    }

    /** A small box, ticked while the state is on. */
    private static final class StateIcon implements Icon {

        private final boolean selected;

        StateIcon(boolean selected) {
            this.selected = selected;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Draws in the component's foreground colour, or black when there is no component.
            g.setColor(c == null ? java.awt.Color.BLACK : c.getForeground());
            // A 10 × 10 box inset by 1 px inside the 13 × 13 icon.
            g.drawRect(x + 1, y + 1, 10, 10);
            if (this.selected) {
                // Two strokes form the tick, meeting at the point (5, 9).
                g.drawLine(x + 3, y + 6, x + 5, y + 9);
                g.drawLine(x + 5, y + 9, x + 10, y + 3);
            }
        }

        @Override
        public int getIconWidth() {
            return 13;
        }

        @Override
        public int getIconHeight() {
            return 13;
        }
    }
}
