package unnamed;

import java.awt.Component;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Consumer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** The controller of the main window: its pages, sheets, folders, keyframes, scene, table sources and tables, and the listeners of its events. */
public class Document4
{
	private static String[] flags;

	private final AppContext3 appContext;
	private final ArrayList<PageEventHandler> pageEventHandlers = new ArrayList<PageEventHandler>();
	private final ArrayList<Page> pages = new ArrayList<Page>();
	private final ArrayList<NamedItem> namedItems = new ArrayList<NamedItem>();
	private final ArrayList<Folder> folders = new ArrayList<Folder>();
	private final ArrayList<Keyframe> keyframes = new ArrayList<Keyframe>();
	private final ArrayList<SceneNode> cameras = new ArrayList<SceneNode>();
	private final ArrayList<SceneNode> sceneNodes = new ArrayList<SceneNode>();
	private final ArrayList<Marker2> markers = new ArrayList<Marker2>();
	private final ArrayList<BaseEditorPanel> panels = new ArrayList<BaseEditorPanel>();
	private final ArrayList<TableSource> sources = new ArrayList<TableSource>();
	private final ArrayList<SourceTable> tables = new ArrayList<SourceTable>();
	private final PrimarySource primarySource = new PrimarySource();
	private final SecondarySource secondarySource = new SecondarySource();
	private final TertiarySource tertiarySource = new TertiarySource();
	private final QuaternarySource quaternarySource = new QuaternarySource();
	private final QuinarySource quinarySource = new QuinarySource();
	private final SenarySource senarySource = new SenarySource();
	private final SeptenarySource septenarySource = new SeptenarySource();
	private final OctonarySource octonarySource = new OctonarySource();
	private final NonarySource nonarySource = new NonarySource();
	private final Calendar currentTime = Calendar.getInstance();
	private boolean expanded;
	private Folder summaryFolder;
	private NamedItem selection;
	private long viewFrom, viewTo;
	private int viewStep, viewGroup, viewOrder;
	private String viewFilter;
	private final Scene scene = new Scene();
	private final Exporter exporter = new Exporter();

	public Document4(AppContext3 appContext) {
		this.appContext = appContext;
	}

	public static String[] flags() {
		return flags;
	}

	public static String[] getLabels() {
		return flags();
	}

	public AppContext3 getAppContext() {
		return appContext;
	}

	/** The context that executes the commands on the scene. */
	public AppContext3 getCommands() {
		return getAppContext();
	}

	/** Registers an editor's form for the document's events. */
	public void register(PageEventHandler handler) {
		addPageEventHandler(handler);
	}

	public void addPageEventHandler(PageEventHandler handler) {
		if (!pageEventHandlers.contains(handler)) {
			pageEventHandlers.add(handler);
		}
	}

	private void fire(Consumer<PageEventHandler> event) {
		fillSources();
		for (PageEventHandler handler : new ArrayList<PageEventHandler>(pageEventHandlers)) {
			event.accept(handler);
		}
	}

	/** The rows of the tables: the primary table's are the pages (label, file, date), the secondary's the sheets (name). */
	private void fillSources() {
		final ArrayList<Object[]> rows = new ArrayList<Object[]>();
		for (Page page : pages) {
			rows.add(new Object[] { page.getLabel(), page.getFile(), getPageDate(page) });
		}
		primarySource.setRows(rows);
		final ArrayList<Object[]> sheets = new ArrayList<Object[]>();
		for (NamedItem item : namedItems) {
			sheets.add(new Object[] { item.getName() });
		}
		secondarySource.setRows(sheets);
	}

	public PrimarySource getPrimarySource() {
		return primarySource;
	}

	public SecondarySource getSecondarySource() {
		return secondarySource;
	}

	public TertiarySource getTertiarySource() {
		return tertiarySource;
	}

	public QuaternarySource getQuaternarySource() {
		return quaternarySource;
	}

	public QuinarySource getQuinarySource() {
		return quinarySource;
	}

	public SenarySource getSenarySource() {
		return senarySource;
	}

	public SeptenarySource getSeptenarySource() {
		return septenarySource;
	}

	public OctonarySource getOctonarySource() {
		return octonarySource;
	}

	public NonarySource getNonarySource() {
		return nonarySource;
	}

	public void addSource(TableSource source) {
		if (!sources.contains(source)) {
			sources.add(source);
		}
	}

	public void addTable(SourceTable table) {
		if (!tables.contains(table)) {
			tables.add(table);
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/** Takes the calendar's view (its range, step, grouping, order and filter) and tells the listeners to refresh. */
	public void applyView(long from, long to, int step, int group, int order, String filter) {
		this.viewFrom = from;
		this.viewTo = to;
		this.viewStep = step;
		this.viewGroup = group;
		this.viewOrder = order;
		this.viewFilter = filter;
		final EventData data = new EventData();
		fire(h -> h.onRefresh(data));
	}

	/** The start of the view's range (ms); the range is empty while it does not end after it. */
	public long getViewFrom() {
		return viewFrom;
	}

	public long getViewTo() {
		return viewTo;
	}

	/** The text the view's pages are filtered by, or null for none. */
	public String getViewFilter() {
		return viewFilter;
	}

	public void setSummaryFolder(Folder folder) {
		this.summaryFolder = folder;
	}

	public Calendar getCurrentTime() {
		return currentTime;
	}

	public ArrayList<Page> getPages() {
		return pages;
	}

	/** The date of the oldest page file, or the current time when no page file has one. */
	public Date getFirstDate() {
		Date first = null;
		for (Page page : pages) {
			final Date date = getPageDate(page);
			if (date != null && (first == null || date.before(first))) {
				first = date;
			}
		}
		return first == null ? currentTime.getTime() : first;
	}

	/** The date of the newest page file, or the current time when no page file has one. */
	public Date getLastDate() {
		Date last = null;
		for (Page page : pages) {
			final Date date = getPageDate(page);
			if (date != null && (last == null || date.after(last))) {
				last = date;
			}
		}
		return last == null ? currentTime.getTime() : last;
	}

	/** The date of the page's file, or null when it has none. */
	public Date getPageDate(Page page) {
		final Path file = page.getFile();
		if (file == null || !Files.exists(file)) {
			return null;
		}
		try {
			return new Date(Files.getLastModifiedTime(file).toMillis());
		} catch (IOException e) {
			AppLog.logger.debug(AppLog.describe(e));
			return null;
		}
	}

	/** Selects the sheet of that name; false when there is none. */
	public boolean select(String name) {
		NamedItem found = null;
		for (NamedItem item : namedItems) {
			if (item.getName() != null && item.getName().equals(name)) {
				found = item;
				break;
			}
		}
		this.selection = found;
		final EventData data = new EventData();
		fire(h -> h.onSelect(data));
		return found != null;
	}

	/** Adds a page for the file of that path, labelled with the file's name. */
	public void addFile(String path) {
		final Page page = new Page();
		page.setFile(Paths.get(path));
		page.setLabel(String.valueOf(Paths.get(path).getFileName()));
		pages.add(page);
		final EventData data = new EventData();
		fire(h -> h.onLoad(data));
	}

	/** Empties the document (pages, sheets, folders, keyframes, scene) and refreshes the frame's calendars. */
	public void clear(MainFrame frame) {
		pages.clear();
		namedItems.clear();
		folders.clear();
		keyframes.clear();
		cameras.clear();
		sceneNodes.clear();
		markers.clear();
		selection = null;
		final EventData data = new EventData();
		fire(h -> h.onReset(data));
		frame.refreshCalendars();
	}

	public ArrayList<SceneNode> getCameras() {
		return cameras;
	}

	public ArrayList<Keyframe> getKeyframes() {
		return keyframes;
	}

	/** An editor window of the document took the focus: the listeners are told. */
	public void focusGained(BaseEditorPanel panel) {
		final EventData data = new EventData();
		fire(h -> h.onFocus(data));
	}

	/** An editor window of the document lost the focus: the listeners are told. */
	public void focusLost(BaseEditorPanel panel) {
		final EventData data = new EventData();
		fire(h -> h.onFocus(data));
	}

	/** The title of the project: the name of its open document. */
	public String getTitle() {
		final Document3 document = App.getInstance().getDocument();
		return document == null ? null : document.getName();
	}

	public void addPanel(BaseEditorPanel panel) {
		if (!panels.contains(panel)) {
			panels.add(panel);
		}
	}

	/** Reads a project: its pages replace the document's. True when it held pages. */
	public boolean importProject(InputParser parser, Component parent) {
		final ArrayList<Page> read = readPages(parser);
		pages.clear();
		pages.addAll(read);
		final EventData data = new EventData();
		fire(h -> h.onImport(data));
		return !read.isEmpty();
	}

	/** Reads a library: its pages are added to the document's. True when it held pages. */
	public boolean importLibrary(InputParser parser, Component parent) {
		final ArrayList<Page> read = readPages(parser);
		pages.addAll(read);
		final EventData data = new EventData();
		fire(h -> h.onImport(data));
		return !read.isEmpty();
	}

	/** One page for each element under the root of the parsed file. */
	private static ArrayList<Page> readPages(InputParser parser) {
		final ArrayList<Page> read = new ArrayList<Page>();
		final NodeList nodes = parser.getDocument().getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			final Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				final Page page = new Page();
				page.readXml((Element) node);
				read.add(page);
			}
		}
		return read;
	}

	public ArrayList<Marker2> getMarkers() {
		return markers;
	}

	/** Puts the marker back among the document's markers. */
	public void attachMarker(Marker2 marker) {
		if (marker != null && !markers.contains(marker)) {
			markers.add(marker);
		}
	}

	public ArrayList<SceneNode> getSceneNodes() {
		return sceneNodes;
	}

	public ArrayList<NamedItem> getNamedItems() {
		return namedItems;
	}

	public ArrayList<NamedItem> q() {
		return getNamedItems();
	}

	/** Adds a sheet. */
	public void a(NamedItem item) {
		namedItems.add(item);
		final EventData data = new EventData();
		fire(h -> h.onCreate(data));
	}

	/** Tells the listeners that a sheet changed. */
	public void c(NamedItem item) {
		final EventData data = new EventData();
		fire(h -> h.onPageChanged(data));
	}

	/** Tells the listeners to refresh; gives the objects of the scene. */
	public ArrayList<SceneNode> u() {
		final EventData data = new EventData();
		fire(h -> h.onRefresh(data));
		return getSceneNodes();
	}

	public ArrayList<Folder> getFolderList() {
		return folders;
	}

	public void addFolder(Folder folder) {
		folders.add(folder);
		final EventData data = new EventData();
		fire(h -> h.onCreate(data));
	}

	/** Tells the listeners that a folder changed. */
	public void refreshFolder(Folder folder) {
		final EventData data = new EventData();
		fire(h -> h.onPageChanged(data));
	}

	private final ExportQueue queue = new ExportQueue();

	/** The exports queued from the keyframe forms. */
	public ExportQueue getQueue() {
		return queue;
	}

	/** The sheets removed from the document, which can be put back. */
	private final ArrayList<NamedItem> removedItems = new ArrayList<NamedItem>();

	public ArrayList<NamedItem> getRemovedItems() {
		return removedItems;
	}

	/**
	 * What holds the sheet: with {@code editors}, the sheet editors open on it, else the keyframes that use it as their
	 * group. The last flag is taken as it comes: the code does not show what it chooses.
	 */
	public ArrayList<Object> a(NamedItem item, boolean editors, boolean flag) {
		final ArrayList<Object> holders = new ArrayList<Object>();
		if (editors) {
			for (java.awt.Window window : java.awt.Window.getWindows()) {
				if (window instanceof SheetEditor && window.isDisplayable() && ((SheetEditor) window).sheet == item) {
					holders.add(window);
				}
			}
		} else {
			for (Keyframe keyframe : keyframes) {
				if (keyframe.getGroup() == item) {
					holders.add(keyframe);
				}
			}
		}
		return holders;
	}

	/** Removes the sheet; it is kept among the removed ones, and the listeners are told. */
	public void b(NamedItem item) {
		if (namedItems.remove(item)) {
			removedItems.add(item);
		}
		final EventData data = new EventData();
		fire(h -> h.onPageRemoved(data));
	}

	/** Takes the sheet back from the removed ones: the sheet, or null when it was not removed. */
	public NamedItem d(NamedItem item) {
		return removedItems.remove(item) ? item : null;
	}

	/** Puts a removed sheet back and tells the listeners; the flag is taken as it comes. */
	public void a(NamedItem item, boolean flag) {
		if (item == null || namedItems.contains(item)) {
			return;
		}
		namedItems.add(item);
		final EventData data = new EventData();
		fire(h -> h.onRestore(data));
	}

	public ArrayList<Marker2> r() {
		return getMarkers();
	}

	/** The sheets. */
	public ArrayList<NamedItem> getItems() {
		return getNamedItems();
	}

	/** The sessions: the sheets. */
	public ArrayList<NamedItem> getSessions() {
		return getNamedItems();
	}

	public void addSession(NamedItem session) {
		a(session);
	}

	public void updateSession(NamedItem session) {
		c(session);
	}

	/** The keyframe that places that scene object, or null. */
	public Keyframe findKeyframe(SceneNode node) {
		for (Keyframe keyframe : keyframes) {
			if (keyframe.getTarget() == node) {
				return keyframe;
			}
		}
		return null;
	}

	public Scene getScene() {
		return scene;
	}

	public Exporter getExporter() {
		return exporter;
	}

	/** The scene of the document: its objects, held under its root. */
	public class Scene {
		private final SceneNode root = new SceneNode();

		/** The group new objects are attached to: the scene's root. */
		public SceneNode getCurrent() {
			return root;
		}

		/** Takes the object out of the scene. */
		public void detach(Component2 component) {
			sceneNodes.remove(component);
		}

		/** Puts the exported object in the scene, under the group. */
		public void attachExport(ExportItem item, SceneNode group, Object state) {
			if (!sceneNodes.contains(item)) {
				sceneNodes.add(item);
			}
		}

		/** Puts the cell in the scene, under the group. */
		public void attachCell(CellValue cell, SceneNode group) {
			if (!sceneNodes.contains(cell)) {
				sceneNodes.add(cell);
			}
		}
	}

	/** Saves portions of the scene: the objects registered with it, and those written to its output. */
	public class Exporter {
		private final ArrayList<Component2> registered = new ArrayList<Component2>();
		private final ArrayList<SceneNode> output = new ArrayList<SceneNode>();

		public void register(Component2 component) {
			if (!registered.contains(component)) {
				registered.add(component);
			}
		}

		/** The portions saved so far. */
		public ArrayList<SceneNode> getOutput() {
			return output;
		}

		public void writeItem(ExportItem item, ArrayList<SceneNode> out, Object state) {
			out.add(item);
		}

		public void writeCell(CellValue cell, ArrayList<SceneNode> out) {
			out.add(cell);
		}
	}
}
