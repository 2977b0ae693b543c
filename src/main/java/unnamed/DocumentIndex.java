package unnamed;

/** Finds the document an item belongs to. */
public final class DocumentIndex {
	private DocumentIndex() {
	}

	/** The document of the item: the document open in the program (it holds all items), or null. */
	public static Document3 documentOf(Object item) {
		return Catalog.currentDocument();
	}
}
