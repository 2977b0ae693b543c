package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** The help button of a link dialog: shows the dialog's help text. */
class ChoiceListener extends AbstractAction
{
	final LinkDialog dialog;

	ChoiceListener(LinkDialog dialog, String name)
	{
		super(name);
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		JOptionPane.showMessageDialog(this.dialog, this.dialog.buildSummary());
	}
}
