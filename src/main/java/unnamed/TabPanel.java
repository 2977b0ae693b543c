package unnamed;

import javax.swing.JPanel;

/** The tab of an editor window that holds its options, table and form. */
public class TabPanel extends JPanel
{
	final BaseEditorPanel owner;
	final byte kind;

	public TabPanel(BaseEditorPanel owner, byte kind)
	{
		this.owner = owner;
		this.kind = kind;
	}
}
