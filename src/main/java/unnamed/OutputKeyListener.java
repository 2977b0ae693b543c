package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Typing in the output folder field of the preferences dialog marks it changed and checks it anew. */
class OutputKeyListener extends KeyAdapter {
	private final OptionsDialog dialog;

	OutputKeyListener(OptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		dialog.dirty = true;
		dialog.outputPathChanged = true;
		dialog.updateValidity();
	}
}
