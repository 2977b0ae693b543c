package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** The table of a sheet editor's placements. */
class SheetTable extends JTable {

	final SheetEditor editor;

	SheetTable(SheetEditor editor, TableModel model) {
		super(model);
		this.editor = editor;
	}
}
