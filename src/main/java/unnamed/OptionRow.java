package unnamed;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/** The item row of a keyframe editor: whether an item is used, the item chosen, and the button that opens it. */
public class OptionRow
{
	public JCheckBox useItem;
	public JComboBox itemCombo;
	public JButton openButton;
	/** The item chosen: a sheet, or the item the keyframe had. */
	public Object item;
}
