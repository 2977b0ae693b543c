package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Checks the typed paths of the import dialog: its import button is enabled when the path exists. */
class PathKeyListener extends KeyAdapter {

	final ImportDialog2 target;

	PathKeyListener(ImportDialog2 target) {
		this.target = target;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		target.updateImportButton();
	}
}
