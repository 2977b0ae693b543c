package unnamed;

import javax.swing.JPanel;

/** The panel of a camera track's position and mode, shown on demand. */
class PositionPanel extends JPanel
{
	final CameraKeyframePanel owner;

	PositionPanel(CameraKeyframePanel owner)
	{
		this.owner = owner;
	}
}
