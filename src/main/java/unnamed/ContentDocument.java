package unnamed;

/** The content of a main window's controller as a tree: under its root one labelled node a sheet, by the sheet's name. */
public class ContentDocument {

	private final TreeNode root = new TreeNode(null, false, false);

	public ContentDocument(Document4 controller) {
		for (NamedItem sheet : controller.getNamedItems()) {
			root.getChildren().add(new LabeledTreeNode(this, sheet, false, true, sheet.getName()));
		}
	}

	public TreeNode getRoot() {
		return root;
	}
}
