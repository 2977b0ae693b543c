package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Refreshes a session panel's table: its rows are read again from the keyframe's entries. */
class RefreshHandler implements ActionListener
{
	final SessionPanel owner;
	
	RefreshHandler(final SessionPanel owner0)
	{
		owner = owner0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		owner.tableModel.setRowCount(0);
		owner.loadRows();
	}
}
