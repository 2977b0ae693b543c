package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** The table of a record editor's records. */
class RecordTable extends JTable {

	final RecordEditorFrame frame;

	RecordTable(RecordEditorFrame frame, TableModel model) {
		super(model);
		this.frame = frame;
	}
}
