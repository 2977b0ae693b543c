package unnamed;

import javax.swing.table.DefaultTableModel;

/** The rows of the sample table of the settings panel. */
class RowTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	RowTableModel(SettingsPanel owner, Object[][] rows, String[] columns) {
		super(rows, columns);
	}
}
