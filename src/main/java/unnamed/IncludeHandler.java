package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/** The include check box of a session panel: an entry that is not included gets the panel of its date buttons, an included one does not. */
class IncludeHandler implements ActionListener
{
	final SessionPanel owner;
	final JPanel ctrlPanel;
	
	IncludeHandler(final SessionPanel owner0, final JPanel ctrlPanel0)
	{
		owner = owner0;
		ctrlPanel = ctrlPanel0;
	}
	
	@Override
	public void actionPerformed(final ActionEvent ev)
	{
		if (((AbstractButton)(ev.getSource())).isSelected())
		{
			owner.fieldsPanel.remove(ctrlPanel);
		}
		else
		{
			owner.fieldsPanel.add(ctrlPanel);
		}
		owner.fieldsPanel.revalidate();
		owner.fieldsPanel.repaint();
	}
}
