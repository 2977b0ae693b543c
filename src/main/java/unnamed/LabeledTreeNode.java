/*
 * A tree node that also holds a ContentDocument reference and a label fixed at construction, which
 * toString returns instead of the default object text.
 */
package unnamed;

class LabeledTreeNode extends TreeNode {

    final ContentDocument cellPaletteAttributePanel2;

    LabeledTreeNode(ContentDocument panel, Object value, boolean select, boolean selectable, String label) {
        super(value, select, selectable);
        this.cellPaletteAttributePanel2 = panel;
        this.label = label;
    }

    private final String label;

    @Override
    public String toString() {
        return this.label;
    }

}
