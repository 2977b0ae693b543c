package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

class RadioDisableListener implements ActionListener
{
	final SessionPanel owner;
	
	RadioDisableListener(final SessionPanel owner0)
	{
		owner = owner0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		final JRadioButton radiobutton = (JRadioButton)(ev.getSource());
		final boolean select_all_selected = radiobutton.isSelected();
		if (owner.singleCombo != null)
		{
			owner.singleCombo.setEnabled(!select_all_selected);
		}
		if (owner.actionButton != null)
		{
			owner.actionButton.setEnabled(!select_all_selected);
		}
	}
}
