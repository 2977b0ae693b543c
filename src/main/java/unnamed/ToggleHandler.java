package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/** The check box of a session panel's extra block: ticked, the block is shown in the note panel; else it is taken out. */
class ToggleHandler implements ActionListener
{
	final SessionPanel owner;
	
	ToggleHandler(final SessionPanel owner0)
	{
		owner = owner0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		if (((AbstractButton)(ev.getSource())).isSelected())
		{
			owner.notePanel.add(owner.extraPanel);
		}
		else
		{
			owner.notePanel.remove(owner.extraPanel);
		}
		owner.notePanel.revalidate();
		owner.notePanel.repaint();
	}
}
