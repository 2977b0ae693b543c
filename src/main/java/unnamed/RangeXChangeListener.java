package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Hands the horizontal range slider's value to the view settings dialog. */
class RangeXChangeListener implements ChangeListener {

	final ViewSettingsDialog dialog;

	RangeXChangeListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.applyDirect(dialog.rangeXSlider.getValue(), dialog.rangeXSlider.getValueIsAdjusting());
	}
}
