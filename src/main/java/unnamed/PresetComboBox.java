package unnamed;

import javax.swing.JComboBox;

/** A combo box of presets: the entries of a translated list, one a line. */
public class PresetComboBox extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;

	/** Replaces the entries by the lines of the list with that key. */
	public void loadItems(String key) {
		removeAllItems();
		for (String line : Localizer.translate(key).split("\\R")) {
			if (!line.isEmpty()) {
				addItem(line);
			}
		}
	}

	public Object getSelectedValue() {
		return getSelectedItem();
	}
}
