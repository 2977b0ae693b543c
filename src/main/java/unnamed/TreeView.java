package unnamed;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/** A node of the rows of a tree table; the root of a source holds its rows. */
public class TreeView extends DefaultMutableTreeTableNode
{
	/** The row's value in that column: a row whose user object is an array of values shows one in each column. */
	@Override
	public Object getValueAt(int column) {
		return getUserObject() instanceof Object[] ? ((Object[]) getUserObject())[column] : super.getValueAt(column);
	}

	@Override
	public int getColumnCount() {
		return getUserObject() instanceof Object[] ? ((Object[]) getUserObject()).length : super.getColumnCount();
	}

	/** Whether a value of the row holds the text (in any case); any row holds no text. */
	public boolean holds(String text) {
		if (text == null || text.isEmpty()) {
			return true;
		}
		for (int i = 0; i < getColumnCount(); i++) {
			if (String.valueOf(getValueAt(i)).toLowerCase().contains(text.toLowerCase())) {
				return true;
			}
		}
		return false;
	}
}
