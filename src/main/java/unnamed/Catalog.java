package unnamed;

/** What the editors look up in the running program: its open project document. */
public final class Catalog
{
	private static final Catalog instance = new Catalog();

	private Catalog()
	{
	}

	/** The icon marking the active vertex of a shape; none unless set. */
	private javax.swing.Icon icon;

	public javax.swing.Icon getIcon()
	{
		return icon;
	}

	public static Catalog getInstance()
	{
		return instance;
	}

	public static Catalog current()
	{
		return getInstance();
	}

	/** The open project's document, or null before a project is opened. */
	public Document3 getDocument()
	{
		return App.getInstance().getDocument();
	}

	/** The model the program works on: the open project's document. */
	public Document3 getActiveModel()
	{
		return getDocument();
	}

	/** Shows the shape in its context: it becomes the selection there. */
	public void show(BaseShape shape)
	{
		final AppContext2 context = shape.getAppContext();
		if (context != null)
			context.open(shape, null, false, SettingsManager.DEFAULT_MODE);
	}

	/** The open project's document. */
	public static Document3 getCurrent()
	{
		return getInstance().getDocument();
	}

	/** The project types an import can choose from; the program defines none beyond the callers' own. */
	public static Option[] listOptions(boolean visibleOnly)
	{
		return new Option[0];
	}

	/** The type an import takes when none is chosen: the import's own default. */
	public Option getDefaultOption()
	{
		return ImportDialog2.defaultFormat;
	}

	/** The project type of the open project: the default one. */
	public Project getProject()
	{
		return ImportDialog2.defaultFormat;
	}

	private static DataStore store;

	private static final java.util.List<TreeTable> tables = new java.util.concurrent.CopyOnWriteArrayList<>();

	/** The store of records the main window shows, made on first use. */
	public static synchronized DataStore getStore()
	{
		if (store == null)
			store = new DataStore();
		return store;
	}

	/** The tree tables that show the store; they are shown again when its structure changes. */
	public static java.util.List<TreeTable> getTables()
	{
		return tables;
	}

	/** The part chosen for editing, and the part under the cursor; none until the editor sets them. */
	static Component2 editedPart;

	private static Component2 hoveredPart;

	public static Component2 B()
	{
		return editedPart;
	}

	public static Component2 A()
	{
		return hoveredPart;
	}

	/** The preset chosen in the control strip's combo (FilterToolbar), else the default one. */
	private Option active;

	public Option getActive()
	{
		return active != null ? active : getDefaultOption();
	}

	public void setActive(Option option)
	{
		active = option;
	}

	private BaseShape lastSelection;

	private final java.util.Map<String, ImageSource> sources = new java.util.concurrent.ConcurrentHashMap<>();

	/** Keeps the shape last selected in a viewer. */
	public void recordSelection(BaseShape shape)
	{
		lastSelection = shape;
	}

	/** The image source of the path: the one already known, else a new one rooted there. */
	public ImageSource find(String path)
	{
		return sources.computeIfAbsent(path, p -> new ImageSource(java.nio.file.Paths.get(p)));
	}

	public static ConfigSource getConfigSource()
	{
		return ConfigSource.INSTANCE;
	}

	private static ItemModel itemModel;

	/** The item of the open project: one model while the project stays open (selections and highlights are kept by it). */
	public static ItemModel getItemModel()
	{
		final Document3 document = getCurrent();
		final Language language = document instanceof Language ? (Language) document : null;
		if (itemModel == null || itemModel.getLanguage() != language)
			itemModel = new ItemModel(language);
		return itemModel;
	}

	/** The open project's document. */
	public static Document3 currentDocument()
	{
		return getCurrent();
	}

	final java.util.List<Object> items = new java.util.ArrayList<>();

	/** Adds the item to the catalog's list of items. */
	public void addItem(Object item)
	{
		items.add(item);
	}

	/** A cell of the open project, or null when none is open. */
	public static CellValue getCellValue()
	{
		return getCurrent() == null ? null : new CellValue((ExportItem) null);
	}

	/** Adds the item to the catalogue. */
	public void register(Object item)
	{
		addItem(item);
	}

	/** The unit lengths are shown in. */
	public LengthUnit getUnitSystem()
	{
		return LengthUnit.current();
	}

	/** Makes sure the catalog is there: it is made with its class, so loading the class is all. */
	public static void ensureLoaded()
	{
	}

	/** The line a hovered part is highlighted with. */
	public java.awt.Stroke getHighlightStroke()
	{
		return new java.awt.BasicStroke(3f);
	}
}
