package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The option check box of a session panel: ticked, the field controls of its extra block are shown; else they are hidden. */
class OptionHandler implements ActionListener
{
	final SessionPanel owner;
	
	OptionHandler(final SessionPanel owner0)
	{
		owner = owner0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		final boolean shown = owner.enabledCheck.isSelected();
		owner.statusLabel.setVisible(shown);
		owner.fieldCombo.setVisible(shown);
		owner.refreshButton.setVisible(shown);
		owner.hintLabel.setVisible(shown);
		owner.subfieldCombo.setVisible(shown);
		owner.clearButton.setVisible(shown);
		owner.extraPanel.revalidate();
	}
}
