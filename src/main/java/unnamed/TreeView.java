package unnamed;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/** A node of the rows of a tree table; the root of a source holds its rows. */
public class TreeView extends DefaultMutableTreeTableNode
{
}
