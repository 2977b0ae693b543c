package unnamed;

import javax.swing.table.DefaultTableModel;

/** The rows of the keyframes linked in a link dialog; they are shown, not edited in place. */
class LinkTableModel extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;

	final LinkDialog owner;

	LinkTableModel(LinkDialog owner, Object[][] rows, Object[] columnNames)
	{
		super(rows, columnNames);
		this.owner = owner;
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}
}
