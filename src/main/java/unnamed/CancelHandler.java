package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The cancel button of a session panel: hides it; nothing is written. */
class CancelHandler implements ActionListener
{
	final SessionPanel owner;
	
	CancelHandler(final SessionPanel owner0)
	{
		owner = owner0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		owner.setVisible(false);
	}
}
