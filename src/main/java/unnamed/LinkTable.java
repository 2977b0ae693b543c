package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** The table of the keyframes linked in a link dialog. */
class LinkTable extends JTable
{
	private static final long serialVersionUID = 1L;

	final LinkDialog owner;

	LinkTable(LinkDialog owner, TableModel model)
	{
		super(model);
		this.owner = owner;
	}
}
