package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Repaints the info box when it is moved, so that its null-layout labels stay drawn. */
class DialogMoveListener extends ComponentAdapter {
	private final InfoDialog dialog;

	DialogMoveListener(InfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		dialog.repaint();
	}
}
