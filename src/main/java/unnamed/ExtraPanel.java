package unnamed;

import javax.swing.JPanel;

/** The extra block of a session panel: links, filters and fields, shown when its check box is ticked. */
class ExtraPanel extends JPanel
{
	final SessionPanel owner;
	
	ExtraPanel(final SessionPanel owner0)
	{
		owner = owner0;
	}
}
