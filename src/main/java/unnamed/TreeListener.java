/*
 * Each of the four tree-model callbacks passes its event, unchanged, to the program's debug
 * logger; none reads or alters the model, so the listener only observes.
 */
package unnamed;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/** Logs the changes of a tree table's model. */
public class TreeListener implements TreeModelListener
{
	@Override
	public void treeNodesChanged(TreeModelEvent e) {
		AppLog.logger.debug(e);
	}

	@Override
	public void treeNodesInserted(TreeModelEvent e) {
		AppLog.logger.debug(e);
	}

	@Override
	public void treeNodesRemoved(TreeModelEvent e) {
		AppLog.logger.debug(e);
	}

	@Override
	public void treeStructureChanged(TreeModelEvent e) {
		AppLog.logger.debug(e);
	}
}
