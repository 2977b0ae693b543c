package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Typing in the log folder field of the preferences dialog marks it changed and checks it anew. */
class LogPathKeyListener extends KeyAdapter {
	private final OptionsDialog dialog;

	LogPathKeyListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		dialog.dirty = true;
		dialog.bindingsChanged = true;
		dialog.updateValidity();
	}
}
