package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Typing in the folder name field of the preferences dialog marks it changed and checks it anew. */
class FolderKeyListener extends KeyAdapter {
	private final OptionsDialog dialog;

	FolderKeyListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		dialog.dirty = true;
		dialog.updateValidity();
	}
}
