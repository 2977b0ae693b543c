package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Hands the level slider's value (percent) to the view settings dialog as the offset. */
class LevelChangeListener implements ChangeListener {

	final ViewSettingsDialog dialog;

	LevelChangeListener(ViewSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		dialog.applyOffset(0.01D * dialog.levelSlider.getValue(), dialog.levelSlider.getValueIsAdjusting());
	}
}
