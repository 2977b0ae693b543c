package unnamed;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Shows the keyframe form's panel of time, links, position and field while the box is checked, and hides it else. */
class OptionCheckBoxListener implements ActionListener
{
	final ItemEditorPanel owner;

	OptionCheckBoxListener(ItemEditorPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		if (((AbstractButton)event.getSource()).isSelected()) {
			this.owner.add(this.owner.formPanel, "newline");
		} else {
			this.owner.remove(this.owner.formPanel);
		}
		this.owner.revalidate();
		this.owner.repaint();
		Window window = SwingUtilities.getWindowAncestor(this.owner);
		if (window != null) {
			window.pack();
		}
	}
}
