package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click on a row of a camera track's table opens that keyframe of the track in the form. */
class KeyframeTableMouseHandler extends MouseAdapter
{
	final CameraKeyframePanel owner;

	KeyframeTableMouseHandler(CameraKeyframePanel owner)
	{
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent event)
	{
		if (event.getClickCount() < 2 || this.owner.keyframeEditor == null) {
			return;
		}
		int row = this.owner.table.rowAtPoint(event.getPoint());
		if (row >= 0 && row < this.owner.track.getEntries().size()) {
			this.owner.keyframeEditor.setKeyframe((Keyframe)this.owner.track.getEntries().get(row));
		}
	}
}
