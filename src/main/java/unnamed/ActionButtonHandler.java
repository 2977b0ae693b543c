package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The action button of a session panel: shows its child panel. */
class ActionButtonHandler implements ActionListener
{
	final SessionPanel owner;
	
	ActionButtonHandler(final SessionPanel owner0)
	{
		owner = owner0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		owner.subPanel.setVisible(true);
	}
}
