/*
 * Item listener for a toggle button. When the toggle is on, it folds the split pane fully to one
 * side; when it is off, it restores the preferred sizes. On every event it also refreshes the
 * toggle's tooltip.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

/** Folds the main window's split pane away while the main toggle of the DividerToolBar is on, and back when off. */
class SwitchListener implements ItemListener {

	private final AbstractOptionPanel owner;
	/**
	 * May be null at construction; it is then fetched from the owner on the first event and kept
	 * once found.
	 */
	private JSplitPane splitPane;
	private final String key;
	private final JToggleButton toggle;
	private final Messages text;
	private final Messages tooltip;

	SwitchListener(AbstractOptionPanel owner, JSplitPane splitPane, String key, JToggleButton toggle, Messages text,
			Messages tooltip) {
		this.owner = owner;
		this.splitPane = splitPane;
		this.key = key;
		this.toggle = toggle;
		this.text = text;
		this.tooltip = tooltip;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		if (splitPane == null) {
			splitPane = owner.getSplitPane();
		}
		if (splitPane != null) {
			if (toggle.isSelected()) {
				// Location 0 gives all the room to the second pane.
				splitPane.setDividerLocation(0);
			} else {
				splitPane.resetToPreferredSizes();
			}
		}
		// A null tooltip message clears the tooltip.
		toggle.setToolTipText(tooltip == null ? null : tooltip.toString());
	}
}
