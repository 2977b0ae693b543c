package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Lays the import dialog's table out again when the dialog is resized. */
class ResizeListener extends ComponentAdapter {

	final ImportDialog target;

	final ItemDetailsPanel panel;

	ResizeListener(ImportDialog target) {
		this.target = target;
		this.panel = null;
	}

	/** Lays the details panel out again when it is resized. */
	ResizeListener(ItemDetailsPanel panel) {
		this.target = null;
		this.panel = panel;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		if (panel != null) {
			panel.revalidate();
			return;
		}
		target.controller.table.revalidate();
	}
}
