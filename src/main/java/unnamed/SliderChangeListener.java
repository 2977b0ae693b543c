package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener
{
	final PlaybackSlider owner;
	private final long offset;
	
	SliderChangeListener(final PlaybackSlider owner0, final long offset0)
	{
		owner = owner0;
		offset = offset0;
	}
	
	@Override
	public void stateChanged(final ChangeEvent ev)
	{
		final int selected_slice = ((JSlider)(ev.getSource())).getValue();
		owner.player.seek(0, offset + selected_slice * 1000, null, false);
	}
}
