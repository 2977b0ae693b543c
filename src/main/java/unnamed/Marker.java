package unnamed;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** One row of an editor that shows and takes a pose: a label and three fields, in its row of the panel's grid. */
public class Marker
{
	public final JLabel label;
	public final JTextField firstField;
	public final JTextField secondField;
	public final JTextField thirdField;

	/**
	 * @param readOnly whether the fields cannot be typed in
	 * @param enabled  whether the fields are enabled
	 */
	Marker(JPanel panel, String text, int row, String first, String second, String third, boolean readOnly, boolean enabled)
	{
		label = new JLabel(text);
		firstField = new JTextField(first, 8);
		secondField = new JTextField(second, 8);
		thirdField = new JTextField(third, 8);
		panel.add(label, "cell 0 " + row);
		JTextField[] fields = { firstField, secondField, thirdField };
		for (int i = 0; i < 3; i++) {
			fields[i].setEditable(!readOnly);
			fields[i].setEnabled(enabled);
			panel.add(fields[i], "cell " + (i + 1) + " " + row);
		}
	}
}
