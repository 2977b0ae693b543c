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
		for (PageEventHandler handler : new ArrayList<PageEventHandler>(pageEventHandlers)) {
			event.accept(handler);
		}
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

	/** Adds a page for the file of that path. */
	public void addFile(String path) {
		final Page page = new Page();
		page.setFile(Paths.get(path));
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

	/** Tells the listeners to refresh. */
	public void u() {
		final EventData data = new EventData();
		fire(h -> h.onRefresh(data));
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
}
