package unnamed;

import javax.swing.JTable;

/** Ties a table to the preferences it is shown for. */
class TablePreferences {

	final JTable table;

	final Preferences preferences;

	TablePreferences(JTable table, Preferences preferences) {
		this.table = table;
		this.preferences = preferences;
	}
}
