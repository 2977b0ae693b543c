package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener
{
	final PlaybackSlider owner;
	private final long offset;
	/** The patch settings dialog whose strength slider this listens to, or null. */
	final PatchSettingsDialog dialog;
	
	SliderChangeListener(final PlaybackSlider owner0, final long offset0)
	{
		owner = owner0;
		offset = offset0;
		dialog = null;
	}
	
	/** Updates the dialog's count of the points its strength finds. */
	SliderChangeListener(final PatchSettingsDialog dialog0)
	{
		owner = null;
		offset = 0;
		dialog = dialog0;
	}
	
	@Override
	public void stateChanged(final ChangeEvent ev)
	{
		if (dialog != null) {
			dialog.updateInfo();
			return;
		}
		final int selected_slice = ((JSlider)(ev.getSource())).getValue();
		owner.player.seek(0, offset + selected_slice * 1000, null, false);
	}
}
