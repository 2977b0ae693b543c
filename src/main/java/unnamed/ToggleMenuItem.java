/*
 * Shows a ToggleItem's text, selected state and matching icon. A single left-button press passes
 * the negated state to the item's callback, then re-reads the item to update the display.
 */
package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

/**
 * JMenuItem with toggle icon that flips its item's state on a single left press.
 */
final class ToggleMenuItem extends JMenuItem {
    final ToggleItem item;

    ToggleMenuItem(ToggleItem item) {
        super();
        this.item = item;
        // Refreshing here makes the initial text and icon match the item.
        refresh();
    }

    private void refresh() {
        setText(item.getText()); //$NON-NLS-1$
        setSelected(item.isSelected());
        setIcon(ToggleItem.iconFor(item.isSelected()));
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        String heldKey = PopupMenuBuilder.getKey();
        if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {
            boolean newState = !item.isSelected();
            // With no callback the item's state is unchanged, so refresh shows the same state.
            if (item.onToggle != null) item.onToggle.accept(newState);
            refresh();
            if (heldKey != null) {
                return;
            }
        }
        // Release events are never forwarded, and a press is not forwarded while a key is held.
        if (e.getID() != MouseEvent.MOUSE_RELEASED) super.processMouseEvent(e);
    }

}
