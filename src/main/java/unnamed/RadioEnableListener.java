package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

class RadioEnableListener implements ActionListener
{
	final SessionPanel owner;
	
	RadioEnableListener(final SessionPanel owner0)
	{
		owner = owner0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		final JRadioButton radiobutton = (JRadioButton)(ev.getSource());
		final boolean line_selected = radiobutton.isSelected();
		if (owner.singleCombo != null)
		{
			owner.singleCombo.setEnabled(line_selected);
		}
		if (owner.actionButton != null)
		{
			owner.actionButton.setEnabled(line_selected);
		}
	}
}
