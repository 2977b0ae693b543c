package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/** Shows the camera track's position panel among its options while the box is checked, and hides it else. */
class OptionsToggleListener implements ActionListener
{
	final CameraKeyframePanel owner;
	final JPanel optionsPanel;

	OptionsToggleListener(CameraKeyframePanel owner, JPanel optionsPanel)
	{
		this.owner = owner;
		this.optionsPanel = optionsPanel;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		if (((AbstractButton)event.getSource()).isSelected()) {
			this.optionsPanel.add(this.owner.positionPanel, "newline");
		} else {
			this.optionsPanel.remove(this.owner.positionPanel);
		}
		this.optionsPanel.revalidate();
		this.optionsPanel.repaint();
		this.owner.pack();
	}
}
