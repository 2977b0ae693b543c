package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Typing in the cache folder field of the preferences dialog marks it changed and checks it anew. */
class CachePathKeyListener extends KeyAdapter {
	private final OptionsDialog dialog;

	CachePathKeyListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		dialog.dirty = true;
		dialog.secondaryPathChanged = true;
		dialog.updateValidity();
	}
}
