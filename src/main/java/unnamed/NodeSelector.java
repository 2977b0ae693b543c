/*
 * Keeps the given nodes in a combo box, copied into a Vector at construction, and shows each one
 * by its getName through a renderer.
 */
package unnamed;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/** A choice among scene objects, shown by their names. */
public class NodeSelector extends JComboBox<SceneNode>
{
	private static final long serialVersionUID = 1L;

	public NodeSelector(List<SceneNode> nodes)
	{
		super(new Vector<SceneNode>(nodes));
		setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus)
			{
				// The name is passed in place of the node so the default look is kept; a null
				// value, as when nothing is chosen, stays null.
				return super.getListCellRendererComponent(list, value == null ? null : ((SceneNode)value).getName(), index,
						isSelected, cellHasFocus);
			}
		});
	}

	/** The scene object chosen, or null. */
	public SceneNode getSelected()
	{
		// A non-empty list starts with its first node chosen, since the Vector model selects its
		// first element; an empty list gives null.
		return (SceneNode)getSelectedItem();
	}
}
