package unnamed;

import java.util.List;

/** The source of one of the main window's tree tables: the root of its rows and the table that shows them. */
public abstract class TableSource
{
	private final TreeView treeView = new TreeView();
	private SourceTable table;

	public TreeView getTreeView() {
		return treeView;
	}

	public void setTable(SourceTable table) {
		this.table = table;
	}

	/** Puts these rows (the values of each, one a column) under the root, and lets the table show them. */
	public void setRows(List<Object[]> rows) {
		while (treeView.getChildCount() > 0) {
			treeView.remove(0);
		}
		for (Object[] values : rows) {
			final TreeView row = new TreeView();
			row.setUserObject(values);
			treeView.add(row);
		}
		if (table != null) {
			table.showRows();
		}
	}
}
