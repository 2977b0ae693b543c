/*
 * A tree node holding a value, a selection flag, a selectable flag fixed at construction, a color
 * and an ordered child list. Children are reached through getChildren, and findChild looks one up
 * by value.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    /**
     * Returns the node's own list, so callers add or remove children through it.
     */
    public List<TreeNode> getChildren() {
        return children;
    }

    public Object getValue() {
        return value;
    }

    private boolean selected = false;

    public void setSelected(boolean value) {
        this.selected = value;
    }

    public boolean isSelected() {
        return selected;
    }

    private Object value;
    private ArrayList<TreeNode> children = new ArrayList<>();

    private Color color;

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isSelectable() {
        return selectable;
    }

    private boolean selectable;

    /**
     * A null argument returns null. Otherwise it scans children in order and returns the first
     * whose value equals v, or null if none does.
     */
    public TreeNode findChild(Object v) {
        if (v == null)
            return null;
        for (TreeNode child : children) {
            if (child.getValue().equals(v))
                return child;
        }
        return null;
    }

    public TreeNode(Object value, boolean selected, boolean selectable) {
        this.value = value;
        this.selectable = selectable;
        this.selected = selected;
    }
}
