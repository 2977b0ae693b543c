package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Clears the choice of a session panel's field and sub-field combos. */
class ClearHandler implements ActionListener
{
	final SessionPanel owner;
	
	ClearHandler(final SessionPanel owner0)
	{
		owner = owner0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		owner.fieldCombo.setSelectedIndex(-1);
		owner.subfieldCombo.setSelectedIndex(-1);
	}
}
