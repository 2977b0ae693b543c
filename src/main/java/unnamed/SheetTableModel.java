package unnamed;

import javax.swing.table.DefaultTableModel;

/** The rows of a sheet editor's table: shown only; placements are added with the editor's form. */
class SheetTableModel extends DefaultTableModel {

	final SheetEditor editor;

	SheetTableModel(SheetEditor editor, Object[][] rows, Object[] headers) {
		super(rows, headers);
		this.editor = editor;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
