package unnamed;

import javax.swing.JPanel;

/** The panel of a keyframe's time, links, position and field, shown on demand. */
class ItemFormPanel extends JPanel
{
	final ItemEditorPanel owner;

	ItemFormPanel(ItemEditorPanel owner)
	{
		this.owner = owner;
	}
}
