package unnamed;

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
}
