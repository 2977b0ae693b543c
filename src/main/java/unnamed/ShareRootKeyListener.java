package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Typing in the shared data folder field of the preferences dialog marks it changed and checks it anew. */
class ShareRootKeyListener extends KeyAdapter {
	private final OptionsDialog dialog;

	ShareRootKeyListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		dialog.dirty = true;
		dialog.updateValidity();
	}
}
