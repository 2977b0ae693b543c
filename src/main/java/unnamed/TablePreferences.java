package unnamed;

import javax.swing.JTable;

/** Ties a table to the preferences it is shown for; its first column shows the button a row context gives. */
class TablePreferences {

	final JTable table;

	final Preferences preferences;

	TablePreferences(JTable table, Preferences preferences) {
		this.table = table;
		this.preferences = preferences;
		table.getColumnModel().getColumn(0).setCellRenderer(new ButtonCellRenderer(new RowContext()));
	}
}
