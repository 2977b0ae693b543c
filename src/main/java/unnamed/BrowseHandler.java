package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens a session panel's start date picker, to browse for the date. */
class BrowseHandler implements ActionListener
{
	final SessionPanel owner;
	
	BrowseHandler(final SessionPanel owner0)
	{
		owner = owner0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		owner.startPicker.setVisible(true);
	}
}
