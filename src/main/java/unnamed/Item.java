package unnamed;

/** A record item: its id, its text and the cell value it holds. */
public class Item {

	private final int id;
	private final String text;
	private CellValue cellValue;

	public Item(int id, String text) {
		this.id = id;
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	/** The value the item holds, or null. The flag is taken as it comes: the code does not show what it chooses. */
	public CellValue getCellValue(boolean flag) {
		return cellValue;
	}

	public CellValue getValue(boolean flag) {
		return getCellValue(flag);
	}

	/** Gives the item that value (null takes it away). The flag is taken as it comes. */
	public void setCellValue(CellValue value, boolean flag) {
		this.cellValue = value;
	}

	private final java.util.Map<ElementTag, CellValue> children = new java.util.EnumMap<>(ElementTag.class);

	/** The item's child of that tag, made the first time it is asked for, with the details of the tag's element. */
	public CellValue getChild(ElementTag tag) {
		return children.computeIfAbsent(tag, t -> addChild(t.getKey(), t.getTitle(), 0L, ClockSource.valuesFor(t)));
	}

	private final TreeSource treeSource = new TreeSource(new TreeView());

	/** The source of the rows a tree table shows for the item. */
	public TreeSource getTreeSource() {
		return treeSource;
	}

	private final java.util.List<CellValue> addedChildren = new java.util.ArrayList<>();

	/** Adds a child element with the key, title, time and values given; its details come with it. */
	public CellValue addChild(String key, String title, long time, PropertyMap values) {
		final CellValue child = new CellValue((ExportItem) null);
		child.setFileDetails(new FileDetails(key, title, time, values));
		synchronized (addedChildren) {
			addedChildren.add(child);
		}
		return child;
	}

	/** The value the item holds, made with the item's details (its id and text) when it holds none. */
	public CellValue getDefaultChild() {
		if (cellValue == null) {
			cellValue = new CellValue((ExportItem) null);
			cellValue.setFileDetails(new FileDetails(String.valueOf(id), text, 0L, new PropertyMap()));
		}
		return cellValue;
	}

	private final java.util.List<Object> items = new java.util.ArrayList<>();

	/** Adds a scene item to the store, at the index or at the end (index -1). */
	public void add(Object item, FileDetails details, ClRuntimeFlags flags, boolean notify, int index, Object parent) {
		items.add(index < 0 ? items.size() : index, item);
	}
}
