package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Saves the view settings dialog's values to the active source when its control changes. */
class RefreshListener2 implements ChangeListener {

	final ViewSettingsDialog dialog;

	RefreshListener2(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.saveSettings();
	}
}
