package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Hands the opacity slider's value (percent) to the view settings dialog as the scale. */
class FillChangeListener implements ChangeListener {

	final ViewSettingsDialog dialog;

	FillChangeListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.applyScale(0.01D * dialog.opacitySlider.getValue(), dialog.opacitySlider.getValueIsAdjusting());
	}
}
