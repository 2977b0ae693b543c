package unnamed;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The table of the main window's entry list: only the last column, a check box, can be changed. */
public class DataTable extends JTable
{
	private static final long serialVersionUID = 1L;

	public DataTable(MainFrame frame, DefaultTableModel model) {
		super(model);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == getColumnCount() - 1 ? Boolean.class : super.getColumnClass(column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == getColumnCount() - 1;
	}
}
