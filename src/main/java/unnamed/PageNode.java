package unnamed;

import java.util.ArrayList;

/** A node of a PageTree: a page (a sheet of the controller) and the nodes under it; the root holds no page. */
public class PageNode
{
	private final PageTree tree;
	private NamedItem page;
	private final ArrayList<PageNode> children = new ArrayList<PageNode>();

	public PageNode(PageTree tree) {
		this.tree = tree;
	}

	/** Sets the page of the node. */
	public void a(NamedItem page) {
		this.page = page;
	}

	/** Adds a node under this one. */
	public void b(PageNode child) {
		children.add(child);
	}

	/** Removes the node of that page, wherever it is under this one. */
	public void b(NamedItem page) {
		for (int i = 0; i < children.size(); i++) {
			final PageNode child = children.get(i);
			if (child.page == page) {
				children.remove(i);
				return;
			}
			child.b(page);
		}
	}

	/** Moves the node of that page to the page's place among the controller's sheets. */
	public void d(NamedItem page) {
		for (int i = 0; i < children.size(); i++) {
			final PageNode child = children.get(i);
			if (child.page == page) {
				children.remove(i);
				final Document4 store = tree.getStore();
				final int index = store == null ? -1 : store.getNamedItems().indexOf(page);
				children.add(index < 0 || index > children.size() ? children.size() : index, child);
				return;
			}
			child.d(page);
		}
	}

	/** The node as a row of a tree table, its page as the value; with {@code deep}, the rows under it too. */
	public TreeView o(boolean deep) {
		final TreeView view = new TreeView();
		view.setUserObject(page);
		if (deep) {
			for (PageNode child : children) {
				view.add(child.o(true));
			}
		}
		return view;
	}
}
