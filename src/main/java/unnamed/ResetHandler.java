package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Resets a session panel's start and end date pickers: new pickers without a preset date. */
class ResetHandler implements ActionListener
{
	final SessionPanel owner;
	
	ResetHandler(final SessionPanel owner0)
	{
		owner = owner0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		owner.startPicker = new DateTimeDialog(DateTimeDialog.MODE_DATE_TIME, false);
		owner.endPicker = new DateTimeDialog(DateTimeDialog.MODE_DATE_TIME, false);
	}
}
