package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Hands the vertical range slider's value to the view settings dialog. */
class RangeYChangeListener implements ChangeListener {

	final ViewSettingsDialog dialog;

	RangeYChangeListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.applyDirect(dialog.rangeYSlider.getValue(), dialog.rangeYSlider.getValueIsAdjusting());
	}
}
