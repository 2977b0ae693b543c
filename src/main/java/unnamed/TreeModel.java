package unnamed;

import java.util.Arrays;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/** The model of a tree table: the rows under a root, with the named columns. */
public class TreeModel extends DefaultTreeTableModel
{
	public TreeModel(TreeView root, String[] columns) {
		super(root, columns == null ? null : Arrays.asList((Object[]) columns));
	}
}
