/*
 * Shows a file path cell by its base name and puts the full value in the tooltip.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.io.FilenameUtils;

public class FileNameCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int col) {

		// A fresh label is built on every call, so the table's selection and focus colours are not
		// applied. The value must be a String or the cast throws.
		var label = new JLabel();
		label.setText(FilenameUtils.getBaseName((String) value));
		label.setToolTipText((String) value);
		return label;
	}
}
