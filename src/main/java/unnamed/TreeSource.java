package unnamed;

/** The source of a tree table's rows: the tree view of an item, shown while the source is active. */
public class TreeSource {

    private final TreeView treeView;

    private boolean active;

    private Listener2 listener;

    public TreeSource(TreeView treeView) {
        this.treeView = treeView;
    }

    public TreeView getTreeView() {
        return treeView;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    boolean isActive() {
        return active;
    }

    public void setListener(Listener2 listener) {
        this.listener = listener;
    }
}
