package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Lays the import dialog's table out again when the dialog is resized. */
class ResizeListener extends ComponentAdapter {

	final ImportDialog target;

	ResizeListener(ImportDialog target) {
		this.target = target;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		target.controller.table.revalidate();
	}
}
