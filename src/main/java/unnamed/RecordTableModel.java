package unnamed;

import javax.swing.table.DefaultTableModel;

/** The rows of a record editor's table: shown only; records are added with the editor's form. */
class RecordTableModel extends DefaultTableModel {

	final RecordEditorFrame frame;

	RecordTableModel(RecordEditorFrame frame, Object[][] rows, Object[] headers) {
		super(rows, headers);
		this.frame = frame;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
