/*
 * Builds the application's main window, a tabbed frame with a calendar view, a timeline summary,
 * eight table views (a ninth when the extended feature flag is on) and a toolbar of actions. Each
 * table view draws its data from a source on the controller and sits beside a filter panel. The
 * constructor registers the single instance and wires the controller to the model and to page
 * event handlers. It then builds every view in a fixed order and starts a background scheduler
 * that ticks one shared interval listener driving the calendar, the summary and, when a model is
 * active, the model editor. Labels, titles and settings keys come from a static string table
 * decoded when the class loads. As a page event handler the frame reacts only to time changes and
 * time resets, which move and resize the calendar.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

/**
 * Receives the controller's page events through addPageEventHandler(this) in the constructor. Only
 * one instance may exist per loaded class, because the constructor refuses to run once instance is
 * set.
 */
public class MainFrame extends DialogOwner implements PageEventHandler
{
	/**
	 * Vertical unit increment for the calendar and summary scroll panes, reapplied whenever the
	 * calendar is resized on a time event; class initialization sets it to 30.
	 */
	public static int scrollIncrement;

	/**
	 * Each filter is built from a description entry and one or more extension entries in the
	 * string table; the model and report filters share one extension entry, and the model filter
	 * accepts a second one.
	 */
	public static final FileFilter projectFilter, modelFilter, imageFilter, textFilter, archiveFilter, reportFilter;

	/**
	 * Default filter columns: the first array is used only by the primary view, the second by
	 * every other view, in both cases only when no saved column list exists under that view's
	 * settings key.
	 */
	protected static final String[] defaultColumnsA, defaultColumnsB;
	/**
	 * The calendar view in the first tab; it is sized by its own computeHeight and is registered
	 * as a tick target of refreshTimer.
	 */
	Layout calendarPanel;
	private AppContext3 model;
	/**
	 * Created in the constructor from the model; every view's source, the page events and the
	 * toolbar's item lists go through it.
	 */
	Document4 controller;
	/** The pages added to be tiled, each with its progress. */
	final java.util.List<DownloadItem> downloads = new ArrayList<DownloadItem>();
	JRadioButton alwaysOnTopBox;
	private PropertyMap properties;
	private JScrollPane mainScroll;
	boolean initialized;
	private JTabbedPane tabs;
	/**
	 * Maps a tab key to its tab position; buildTabState compares the selected index against these
	 * entries, so every key it looks up must be inserted by the constructor.
	 */
	private HashMap<String, Integer> tabIndexes;
	private QuaternaryTable quaternaryTable;
	private TertiaryTable tertiaryTable;
	private SecondaryTable secondaryTable;
	private QuinaryTable quinaryTable;
	private SenaryTable senaryTable;
	TimelinePanel summaryPanel;
	/**
	 * Shared tick source, scheduled on a background thread at the refresh interval and fanned out
	 * to the calendar panel, the summary panel and optionally the model editor; refreshCalendars
	 * sets its time range.
	 */
	private IntervalListener refreshTimer;
	IntervalFrame updater;
	private TreeModel treeModel;
	private NonaryTable nonaryTable;
	private SeptenaryTable septenaryTable;
	private OctonaryTable octonaryTable;
	JButton syncButton;
	/**
	 * Nanoseconds between ticks; the initial 16,666,667 is one sixtieth of a second, but the
	 * constructor replaces it through setRefreshRate(30) before the scheduler reads it.
	 */
	private long refreshIntervalNanos = 16666667L;

	/**
	 * Set once by the constructor under the class monitor; stays null until a frame has been
	 * constructed.
	 */
	private static MainFrame instance;
	/**
	 * Decoded string table of 204 slots; indexes into it are fixed throughout this class, so
	 * adding or removing an entry in either encoded block shifts every later index.
	 */
	private static final String[] labels;

	static {
		// The string table is stored as two encoded blocks of length-prefixed chunks
		String[] decoded = new String[204];
		// The second block starts writing at the slot after the last one the first block filled,
		// so both blocks share one array without overlapping.
		int count = decodeBlock("", 4, 84, decoded, 0);
		decodeBlock("", 3, 79, decoded, count);
		labels = decoded;

		scrollIncrement = 30;
		// These run after labels is assigned, because each filter reads its description and
		// extensions from it; the alias fields declared after this block rely on textual
		// initialization order to see these values rather than null.
		projectFilter = new FileNameExtensionFilter(MainFrame.labels[148], MainFrame.labels[25]);
		modelFilter = new FileNameExtensionFilter(MainFrame.labels[17], MainFrame.labels[26], MainFrame.labels[173]);
		imageFilter = new FileNameExtensionFilter(MainFrame.labels[170], MainFrame.labels[0]);
		textFilter = new FileNameExtensionFilter(MainFrame.labels[78], MainFrame.labels[141]);
		archiveFilter = new FileNameExtensionFilter(MainFrame.labels[16], MainFrame.labels[202]);
		reportFilter = new FileNameExtensionFilter(MainFrame.labels[165], MainFrame.labels[26]);
		defaultColumnsA = new String[] { labels[54], labels[18] };
		defaultColumnsB = new String[] { labels[27] };
	}

	// the names the actions use for the filters above
	public static final FileFilter fileFilter = imageFilter, typeFilterC = projectFilter, typeFilterE = archiveFilter;

	/**
	 * Splits an encoded block into chunks, decodes each into target starting at count, and returns
	 * the next free slot. The first chunk's length is given by firstLength and has no prefix;
	 * every later chunk is preceded by one char whose numeric value is its length. For example,
	 * with firstLength 4 the first chunk spans 0 to 3, position lands on 4, the char there gives
	 * the next length n, and the next chunk spans 5 to 4 + n. An empty block instead fills every
	 * slot from count to the end with empty strings and returns count unchanged.
	 */
	private static int decodeBlock(String block, int firstLength, int key, String[] target, int count) {
		int length = block.length();
		int chunkLength = firstLength;
		// Starts at -1 so that the increment at the top of the loop lands on 0 for the first chunk
		// and afterwards steps past each length char.
		int position = -1;
		while (true) {
			if (block.isEmpty()) { java.util.Arrays.fill(target, count, target.length, ""); return count; }
			position++;
			target[count++] = decodeChunk(block.substring(position, position + chunkLength), key);
			position += chunkLength;
			// Reaching or passing the end right after a chunk ends the block; every length char
			// must fit inside the block, or substring throws.
			if (position >= length) {
				return count;
			}
			chunkLength = block.charAt(position);
		}
	}

	/**
	 * XORs each char with the key combined with one of seven position constants, cycling by index
	 * modulo 7, so the same chunk gives different text under a different key. The result is
	 * interned, so equal labels become one shared String instance.
	 */
	private static String decodeChunk(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		// The do-while runs its body before testing, so a chunk must hold at least one char.
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 28;
				break;
			case 1:
				mask = 117;
				break;
			case 2:
				mask = 66;
				break;
			case 3:
				mask = 99;
				break;
			case 4:
				mask = 38;
				break;
			case 5:
				mask = 17;
				break;
			default:
				mask = 70;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public Layout getCalendarPanel() {
		return calendarPanel;
	}

	public AppContext3 getModel() {
		return model;
	}

	public Document4 getController() {
		return controller;
	}

	public PropertyMap getProperties() {
		return properties;
	}

	public JScrollPane getMainScroll() {
		return mainScroll;
	}

	public HashMap<String, Integer> getTabIndexes() {
		return tabIndexes;
	}

	public QuaternaryTable getQuaternaryTable() {
		return quaternaryTable;
	}

	public TertiaryTable getTertiaryTable() {
		return tertiaryTable;
	}

	public SecondaryTable getSecondaryTable() {
		return secondaryTable;
	}

	public QuinaryTable getQuinaryTable() {
		return quinaryTable;
	}

	public SenaryTable getSenaryTable() {
		return senaryTable;
	}

	public TimelinePanel getSummaryPanel() {
		return summaryPanel;
	}

	public IntervalListener getRefreshTimer() {
		return refreshTimer;
	}

	public NonaryTable getNonaryTable() {
		return nonaryTable;
	}

	public SeptenaryTable getSeptenaryTable() {
		return septenaryTable;
	}

	public OctonaryTable getOctonaryTable() {
		return octonaryTable;
	}

	public JTabbedPane getTabs() {
		return tabs;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Turns ticks per second into nanoseconds between ticks after clamping the rate to 0.1 through
	 * 60. At 30 this gives about 33.3 million ns, which the constructor reduces to a 33 ms period;
	 * the 60 ceiling keeps the period at 16 ms or more and the 0.1 floor caps it at ten seconds.
	 * The scheduler reads the period once, in the constructor, so later calls change this field
	 * but not the running schedule.
	 */
	public void setRefreshRate(float rate) {
		float clamped = Checks.clamp(rate, 0.1f, 60.0f);
		refreshIntervalNanos = (long) (1 / clamped * 1E9f);
	}

	/**
	 * Reads the String stored under key in properties and returns the text after the last match of
	 * labels[23], which split treats as a regular expression. A value with no match comes back
	 * whole. Because split drops trailing empty strings, a value ending in separators yields the
	 * piece before them, and a value made only of separators leaves no pieces, so the last-element
	 * lookup throws. A null value fails at replace and a non-String value fails at the cast.
	 */
	public String lastSegment(String key) {
		String v1 = ((String) properties.getValue(key)).replace("", "");
		String[] segments = v1.split(labels[23]);
		return segments[segments.length - 1];
	}

	// Joins every segment except the last one
	public String joinSegments(String key) {
		// Splits like lastSegment but on labels[96]. The loop stops before the last index, so
		// segments a, b, c give a followed by b, and a single segment is returned alone.
		String v1 = ((String) properties.getValue(key)).replace("", "");
		String[] segments = v1.split(labels[96]);
		String result = segments[0];
		for (int i = 1; i < segments.length - 1; i++) {
			result = result + "" + segments[i];
		}
		return result + "";
	}

	public static MainFrame getInstance() {
		return instance;
	}

	/**
	 * Builds and wires the whole window; the model and properties passed in replace the
	 * placeholder values set in the first lines. Order matters: the controller must exist before
	 * any source is read from it, the tabs must be filled before buildTabState runs, and
	 * refreshTimer must be assigned before refreshCalendars uses it. A second construction throws
	 * IllegalStateException before any wiring happens.
	 */
	public MainFrame(AppContext3 model, PropertyMap properties) {
		this.calendarPanel = null;
		this.model = null;
		this.controller = null;
		this.alwaysOnTopBox = null;
		this.properties = new PropertyMap();
		this.initialized = false;
		this.tabIndexes = new HashMap<String, Integer>();
		this.summaryPanel = null;
		this.refreshIntervalNanos = 16666667L;
		// Claims the singleton under the class monitor, so two threads constructing at once cannot
		// both pass the null check.
		synchronized (MainFrame.class) {
			if (MainFrame.instance != null) {
				throw new IllegalStateException(labels[50]);
			}
			MainFrame.instance = this;
		}
		this.properties = properties;
		this.model = model;
		// The controller is built from the model, attached to it and registered with the
		// application; this frame and a PageTree over the controller's named items then receive
		// its page events.
		this.controller = new Document4(this.model);
		this.model.attach(this.controller);
		App.getInstance().register(this.controller);
		this.controller.addPageEventHandler(this);
		this.controller.addPageEventHandler(new PageTree(this.controller, this.model, this.controller.getNamedItems()));
		// Opens the records database under the project path just long enough to check the records
		// table and apply column defaults for the current location. Try-with-resources closes it
		// either way, and a SQLException is only logged, so the window still opens.
		try (DbConnection records = new DbConnection(AppSettings.getInstance().getProjectPath().resolve("records"))) {
			RecordDao.verifyTable(records, AppSettings.getInstance().getCurrentLocation());
			ColumnMapper.applyDefaults(records, AppSettings.getInstance().getCurrentLocation());
		} catch (java.sql.SQLException e) {
			AppLog.logger.error(AppLog.stackTrace(e));
		}
		// These bounds give the frame a 1000 by 1000 size, which the later getWidth and getHeight
		// calls read while sizing the calendar and summary panes.
		this.setBounds(0, 0, 1000, 1000);
		this.setTitle(labels[15]);
		final URL iconSource = ResourceLocator.findPrefixedResource(labels[14]);
		final Image iconImage = Toolkit.getDefaultToolkit().getImage(iconSource);
		this.setIconImage(iconImage);
		// 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the frame disposes it rather than only
		// hiding it.
		this.setDefaultCloseOperation(2);
		this.setRefreshRate(30.0f);

		// Every view below follows the same steps: read its column header, expanded flag and
		// selection from AppSettings2, derive grouping and condition rules from the header, and
		// build a TreeModel with a listener over the source's tree view. It then constructs the
		// table and installs a renderer, icons, sorting and a filter panel. Views differ only in
		// whether they pass header nodes and details or null.
		PrimarySource tableSource = this.controller.getPrimarySource();
		TreeView tableView = tableSource.getTreeView();
		String[] defaultHeaderConfig = AppSettings2.getPrimaryColumns();
		boolean initialStatePane = AppSettings2.isPrimaryExpanded();
		int selectedL = AppSettings2.getPrimarySelection();
		AppSettings2.preparePrimary();
		PropertyMap groupingRules = SettingsParser.parseGroupingRules(defaultHeaderConfig);
		PropertyMap conditionRules = SettingsParser.parseConditionRules(defaultHeaderConfig);
		ArrayList headerNodesB0 = AppSettings2.getPrimaryHeaderNodes();
		PropertyMap details0 = AppSettings2.getDefaultDetails();
		TreeModel treeModel = new TreeModel(tableView, defaultHeaderConfig);
		treeModel.addTreeModelListener(new TreeListener());
		PrimaryTable tableSourceview0 = new PrimaryTable(
				tableSource,
				treeModel,
				defaultHeaderConfig,
				AppSettings2.currentSettings,
				initialStatePane,
				selectedL,
				groupingRules,
				conditionRules,
				headerNodesB0,
				details0);
		// A renderer column of -1 skips the ColumnRenderer. Any failure while installing it, such
		// as an index outside the column model, is logged at debug level and the view is kept
		// without it.
		int rendererColumn0 = tableSourceview0.getRendererColumn();
		if (rendererColumn0 != -1) {
			final ColumnRenderer renderer = new ColumnRenderer(tableSourceview0);
			try {
				tableSourceview0.getColumnModel().getColumn(rendererColumn0).setCellRenderer(renderer);
			} catch (Exception e0) {
				AppLog.logger.debug(AppLog.describe(e0));
			}
		}
		// The first three tables are registered with addTable; the later views instead register
		// their source with addSource and hand the finished table to that source through setTable.
		this.controller.addTable(tableSourceview0);
		PropertyMap iconComponentPairs1 = this.model.getIconPaths();
		// Icon paths are looked up by key in the model's icon map and resolved as resources; the
		// primary view uses its own pair of keys, while every later view shares labels[123] and
		// labels[69].
		tableSourceview0.setExpandedIcon(GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) iconComponentPairs1.getValue(labels[90])),
				20));
		tableSourceview0.setCollapsedIcon(GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) this.model.getIconPaths().getValue(labels[67])), 20));
		// With auto row sorting, clicking a header sorts the rows, and JTable maps view rows to
		// model rows through the sorter it creates.
		tableSourceview0.setAutoCreateRowSorter(true);
		// The filter columns default to defaultColumnsA unless a saved string exists under this
		// view's settings key, in which case that string is split into the key list instead.
		String[] keys0 = MainFrame.defaultColumnsA;
		String savedColumns0 = (String) AppSettings2.currentSettings.getValue(labels[11]);
		if (savedColumns0 != null) {
			keys0 = savedColumns0.split("");
		}
		// The filter panel is bound to its table after construction; BorderLayout places it with
		// labels[185] and the table's scroll pane with labels[62], the same pair every view uses.
		final FilterPanel filterPanel0 = new FilterPanel(this.model, keys0);
		filterPanel0.bind(tableSourceview0);
		final JPanel viewPanel0 = new JPanel(new BorderLayout());
		viewPanel0.add(filterPanel0, labels[185]);
		viewPanel0.add(new JScrollPane(tableSourceview0), labels[62]);

		// The secondary view repeats the primary steps with defaultColumnsB and passes null for
		// header nodes and details; the results of getSecondaryHeaderNodes and getDefaultDetails
		// here are discarded.
		SecondarySource sourceD0 = this.controller.getSecondarySource();
		TreeView tableView2 = sourceD0.getTreeView();
		String[] header10 = AppSettings2.getSecondaryColumns();
		boolean initialStatePane2 = AppSettings2.isSecondaryExpanded();
		int stackedPortions1 = AppSettings2.getSecondarySelection();
		AppSettings2.prepareSecondary();
		PropertyMap groupingRules2 = SettingsParser.parseGroupingRules(header10);
		PropertyMap conditionRules2 = SettingsParser.parseConditionRules(header10);
		AppSettings2.getSecondaryHeaderNodes();
		AppSettings2.getDefaultDetails();
		this.treeModel = new TreeModel(tableView2, header10);
		this.treeModel.addTreeModelListener(new TreeListener());
		SecondaryTable tableSourceview2 = new SecondaryTable(
				sourceD0,
				this.treeModel,
				header10,
				AppSettings2.currentSettings,
				initialStatePane2,
				stackedPortions1,
				groupingRules2,
				conditionRules2,
				null,
				null);
		this.secondaryTable = tableSourceview2;
		int rendererColumn2 = tableSourceview2.getRendererColumn();
		if (rendererColumn2 != -1) {
			final ColumnRenderer renderer = new ColumnRenderer(tableSourceview2);
			try {
				tableSourceview2.getColumnModel().getColumn(rendererColumn2).setCellRenderer(renderer);
			} catch (Exception e0) {
				AppLog.logger.debug(AppLog.describe(e0));
			}
		}
		this.controller.addTable(tableSourceview2);
		SecondaryTable cv0 = this.secondaryTable;
		PropertyMap iconComponentPairs2 = this.model.getIconPaths();
		cv0.setExpandedIcon(GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) iconComponentPairs2.getValue(labels[123])),
				20));
		this.secondaryTable.setCollapsedIcon(
				GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) this.model.getIconPaths().getValue(labels[69])), 20));
		this.secondaryTable.setAutoCreateRowSorter(true);
		String[] keys2 = MainFrame.defaultColumnsB;
		String savedColumns2 = (String) AppSettings2.currentSettings.getValue(labels[94]);
		if (savedColumns2 != null) {
			keys2 = savedColumns2.split("");
		}
		FilterPanel fp3 = new FilterPanel(this.model, keys2);
		fp3.bind(this.secondaryTable);
		final JPanel viewPanel2 = new JPanel(new BorderLayout());
		viewPanel2.add(fp3, labels[185]);
		viewPanel2.add(new JScrollPane(this.secondaryTable), labels[62]);

		TertiarySource sourceC0 = this.controller.getTertiarySource();
		TreeView tableViewC = sourceC0.getTreeView();
		String[] headerC = AppSettings2.getTertiaryColumns();
		boolean initialStatePaneC = AppSettings2.isTertiaryExpanded();
		int selectedLC = AppSettings2.getTertiarySelection();
		AppSettings2.prepareTertiary();
		PropertyMap groupingRulesC = SettingsParser.parseGroupingRules(headerC);
		PropertyMap conditionRulesC = SettingsParser.parseConditionRules(headerC);
		AppSettings2.getSecondaryHeaderNodes();
		AppSettings2.getDefaultDetails();
		// Replaces the secondary view's model in the treeModel field, so the field ends up
		// referring to this tertiary model.
		this.treeModel = new TreeModel(tableViewC, headerC);
		this.treeModel.addTreeModelListener(new TreeListener());
		TertiaryTable cvC = new TertiaryTable(
				sourceC0,
				this.treeModel,
				headerC,
				AppSettings2.currentSettings,
				initialStatePaneC,
				selectedLC,
				groupingRulesC,
				conditionRulesC,
				null,
				null);
		this.tertiaryTable = cvC;
		int rendererColumnC = cvC.getRendererColumn();
		if (rendererColumnC != -1) {
			final ColumnRenderer renderer = new ColumnRenderer(cvC);
			try {
				cvC.getColumnModel().getColumn(rendererColumnC).setCellRenderer(renderer);
			} catch (Exception e0) {
				AppLog.logger.debug(AppLog.describe(e0));
			}
		}
		this.controller.addTable(cvC);
		TertiaryTable cvC0 = this.tertiaryTable;
		PropertyMap iconComponentPairsC = this.model.getIconPaths();
		cvC0.setExpandedIcon(
				GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) iconComponentPairsC.getValue(labels[123])), 20));
		this.tertiaryTable.setCollapsedIcon(
				GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) this.model.getIconPaths().getValue(labels[69])), 20));
		this.tertiaryTable.setAutoCreateRowSorter(true);
		String[] keysC = MainFrame.defaultColumnsB;
		String savedColumnsC = (String) AppSettings2.currentSettings.getValue(labels[60]);
		if (savedColumnsC != null) {
			keysC = savedColumnsC.split("");
		}
		FilterPanel filterPanelC = new FilterPanel(this.model, keysC);
		filterPanelC.bind(this.tertiaryTable);
		JPanel viewPanelC = new JPanel(new BorderLayout());
		viewPanelC.add(filterPanelC, labels[185]);
		viewPanelC.add(new JScrollPane(this.tertiaryTable), labels[62]);

		// From this view on, the source is registered with the controller before its tree view is
		// read.
		QuaternarySource sourceC2 = this.controller.getQuaternarySource();
		this.controller.addSource(sourceC2);
		TreeView tableViewC2 = sourceC2.getTreeView();
		String[] headerC2 = AppSettings2.getQuaternaryColumns();
		boolean initialStatePaneC2 = AppSettings2.isQuaternaryExpanded();
		int selectedLC2 = AppSettings2.getQuaternarySelection();
		AppSettings2.prepareQuaternary();
		PropertyMap groupingRulesC2 = SettingsParser.parseGroupingRules(headerC2);
		PropertyMap conditionRulesC2 = SettingsParser.parseConditionRules(headerC2);
		ArrayList headerNodesBC2 = AppSettings2.getQuaternaryHeaderNodes();
		AppSettings2.getDefaultDetails();
		TreeModel treeModelC2 = new TreeModel(tableViewC2, headerC2);
		treeModelC2.addTreeModelListener(new TreeListener());
		QuaternaryTable cvC2 = new QuaternaryTable(
				sourceC2,
				treeModelC2,
				headerC2,
				AppSettings2.currentSettings,
				initialStatePaneC2,
				selectedLC2,
				groupingRulesC2,
				conditionRulesC2,
				headerNodesBC2,
				null);
		this.quaternaryTable = cvC2;
		int rendererColumnC2 = cvC2.getRendererColumn();
		if (rendererColumnC2 != -1) {
			final ColumnRenderer renderer = new ColumnRenderer(cvC2);
			try {
				cvC2.getColumnModel().getColumn(rendererColumnC2).setCellRenderer(renderer);
			} catch (Exception e0) {
				AppLog.logger.debug(AppLog.describe(e0));
			}
		}
		sourceC2.setTable(cvC2);
		QuaternaryTable cvC20 = this.quaternaryTable;
		PropertyMap iconComponentPairsC2 = this.model.getIconPaths();
		cvC20.setExpandedIcon(
				GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) iconComponentPairsC2.getValue(labels[123])), 20));
		this.quaternaryTable.setCollapsedIcon(
				GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) this.model.getIconPaths().getValue(labels[69])), 20));
		this.quaternaryTable.setAutoCreateRowSorter(true);
		String[] keysC2 = MainFrame.defaultColumnsB;
		String savedColumnsC2 = (String) AppSettings2.currentSettings.getValue(labels[184]);
		if (savedColumnsC2 != null) {
			keysC2 = savedColumnsC2.split("");
		}
		FilterPanel filterPanelC2 = new FilterPanel(this.model, keysC2);
		filterPanelC2.bind(this.quaternaryTable);
		final JPanel viewPanelC2 = new JPanel(new BorderLayout());
		viewPanelC2.add(filterPanelC2, labels[185]);
		viewPanelC2.add(new JScrollPane(this.quaternaryTable), labels[62]);

		// The quinary view passes its own details from getQuinaryDetails together with its header
		// nodes.
		QuinarySource sourceC3 = this.controller.getQuinarySource();
		this.controller.addSource(sourceC3);
		TreeView tableViewC3 = sourceC3.getTreeView();
		String[] headerC3 = AppSettings2.getQuinaryColumns();
		boolean initialStatePaneC3 = AppSettings2.isQuinaryExpanded();
		int selectedLC3 = AppSettings2.getQuinarySelection();
		AppSettings2.prepareQuinary();
		PropertyMap groupingRulesC3 = SettingsParser.parseGroupingRules(headerC3);
		PropertyMap conditionRulesC3 = SettingsParser.parseConditionRules(headerC3);
		ArrayList headerNodesBC3 = AppSettings2.getQuinaryHeaderNodes();
		PropertyMap detailsC3 = AppSettings2.getQuinaryDetails();
		TreeModel treeModelC3 = new TreeModel(tableViewC3, headerC3);
		treeModelC3.addTreeModelListener(new TreeListener());
		QuinaryTable cvC3 = new QuinaryTable(
				sourceC3,
				treeModelC3,
				headerC3,
				AppSettings2.currentSettings,
				initialStatePaneC3,
				selectedLC3,
				groupingRulesC3,
				conditionRulesC3,
				headerNodesBC3,
				detailsC3);
		this.quinaryTable = cvC3;
		int rendererColumnC3 = cvC3.getRendererColumn();
		if (rendererColumnC3 != -1) {
			final ColumnRenderer renderer = new ColumnRenderer(cvC3);
			try {
				cvC3.getColumnModel().getColumn(rendererColumnC3).setCellRenderer(renderer);
			} catch (Exception e0) {
				AppLog.logger.debug(AppLog.describe(e0));
			}
		}
		sourceC3.setTable(cvC3);
		QuinaryTable cvC30 = this.quinaryTable;
		PropertyMap iconComponentPairsC3 = this.model.getIconPaths();
		cvC30.setExpandedIcon(
				GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) iconComponentPairsC3.getValue(labels[123])), 20));
		this.quinaryTable.setCollapsedIcon(
				GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) this.model.getIconPaths().getValue(labels[69])), 20));
		this.quinaryTable.setAutoCreateRowSorter(true);
		String[] keysC3 = MainFrame.defaultColumnsB;
		String savedColumnsC3 = (String) AppSettings2.currentSettings.getValue(labels[86]);
		if (savedColumnsC3 != null) {
			keysC3 = savedColumnsC3.split("");
		}
		FilterPanel filterPanelC3 = new FilterPanel(this.model, keysC3);
		filterPanelC3.bind(this.quinaryTable);
		final JPanel viewPanelC3 = new JPanel(new BorderLayout());
		viewPanelC3.add(filterPanelC3, labels[185]);
		viewPanelC3.add(new JScrollPane(this.quinaryTable), labels[62]);

		// The senary view passes header nodes but no details.
		SenarySource sourceA2 = this.controller.getSenarySource();
		this.controller.addSource(sourceA2);
		TreeView tableViewA2 = sourceA2.getTreeView();
		String[] C0 = AppSettings2.getSenaryColumns();
		boolean initialStatePaneA2 = AppSettings2.isSenaryExpanded();
		int selectedLA2 = AppSettings2.getSenarySelection();
		AppSettings2.prepareSenary();
		PropertyMap groupingRules5 = SettingsParser.parseGroupingRules(C0);
		PropertyMap conditionRules5 = SettingsParser.parseConditionRules(C0);
		ArrayList headerNodes5 = AppSettings2.getSenaryHeaderNodes();
		AppSettings2.getDefaultDetails();
		TreeModel treeModelA2 = new TreeModel(tableViewA2, C0);
		treeModelA2.addTreeModelListener(new TreeListener());
		SenaryTable cvA2 = new SenaryTable(
				sourceA2,
				treeModelA2,
				C0,
				AppSettings2.currentSettings,
				initialStatePaneA2,
				selectedLA2,
				groupingRules5,
				conditionRules5,
				headerNodes5,
				null);
		this.senaryTable = cvA2;
		int rendererColumnA2 = cvA2.getRendererColumn();
		if (rendererColumnA2 != -1) {
			final ColumnRenderer renderer = new ColumnRenderer(cvA2);
			try {
				cvA2.getColumnModel().getColumn(rendererColumnA2).setCellRenderer(renderer);
			} catch (Exception e0) {
				AppLog.logger.debug(AppLog.describe(e0));
			}
		}
		sourceA2.setTable(cvA2);
		SenaryTable cvA20 = this.senaryTable;
		PropertyMap v5 = this.model.getIconPaths();
		cvA20.setExpandedIcon(
				GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) v5.getValue(labels[123])), 20));
		this.senaryTable.setCollapsedIcon(
				GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) this.model.getIconPaths().getValue(labels[69])), 20));
		this.senaryTable.setAutoCreateRowSorter(true);
		String[] keysA2 = MainFrame.defaultColumnsB;
		String savedColumnsA2 = (String) AppSettings2.currentSettings.getValue(labels[137]);
		if (savedColumnsA2 != null) {
			keysA2 = savedColumnsA2.split("");
		}
		FilterPanel filterPanelA2 = new FilterPanel(this.model, keysA2);
		filterPanelA2.bind(this.senaryTable);
		final JPanel viewPanelA2 = new JPanel(new BorderLayout());
		viewPanelA2.add(filterPanelA2, labels[185]);
		viewPanelA2.add(new JScrollPane(this.senaryTable), labels[62]);

		NonarySource sourceN = this.controller.getNonarySource();
		this.controller.addSource(sourceN);
		TreeView tableViewN = sourceN.getTreeView();
		String[] headerN = AppSettings2.getNonaryColumns();
		boolean initialStatePaneN = AppSettings2.isNonaryExpanded();
		int selectedLN = AppSettings2.getNonarySelection();
		AppSettings2.prepareNonary();
		PropertyMap groupingRulesN = SettingsParser.parseGroupingRules(headerN);
		PropertyMap conditionRulesN = SettingsParser.parseConditionRules(headerN);
		ArrayList headerNodesN = AppSettings2.getNonaryHeaderNodes();
		AppSettings2.getDefaultDetails();
		TreeModel treeModelN = new TreeModel(tableViewN, headerN);
		treeModelN.addTreeModelListener(new TreeListener());
		NonaryTable cvN = new NonaryTable(
				sourceN,
				treeModelN,
				headerN,
				AppSettings2.currentSettings,
				initialStatePaneN,
				selectedLN,
				groupingRulesN,
				conditionRulesN,
				headerNodesN,
				null);
		this.nonaryTable = cvN;
		int rendererColumnN = cvN.getRendererColumn();
		if (rendererColumnN != -1) {
			final ColumnRenderer renderer = new ColumnRenderer(cvN);
			try {
				cvN.getColumnModel().getColumn(rendererColumnN).setCellRenderer(renderer);
			} catch (Exception e0) {
				AppLog.logger.debug(AppLog.describe(e0));
			}
		}
		sourceN.setTable(cvN);
		NonaryTable cvN0 = this.nonaryTable;
		PropertyMap iconComponentPairsN = this.model.getIconPaths();
		cvN0.setExpandedIcon(
				GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) iconComponentPairsN.getValue(labels[123])), 20));
		this.nonaryTable.setCollapsedIcon(
				GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) this.model.getIconPaths().getValue(labels[69])), 20));
		this.nonaryTable.setAutoCreateRowSorter(true);
		String[] keysN = MainFrame.defaultColumnsB;
		String savedColumnsN = (String) AppSettings2.currentSettings.getValue(labels[40]);
		if (savedColumnsN != null) {
			keysN = savedColumnsN.split("");
		}
		FilterPanel filterPanelN = new FilterPanel(this.model, keysN);
		filterPanelN.bind(this.nonaryTable);
		final JPanel viewPanelN = new JPanel(new BorderLayout());
		viewPanelN.add(filterPanelN, labels[185]);
		viewPanelN.add(new JScrollPane(this.nonaryTable), labels[62]);

		SeptenarySource sourceCat = this.controller.getSeptenarySource();
		this.controller.addSource(sourceCat);
		TreeView tableViewCat = sourceCat.getTreeView();
		String[] catA = AppSettings2.getSeptenaryColumns();
		AppSettings2.isSeptenaryExpanded();
		int selectedL10 = AppSettings2.getSeptenarySelection();
		AppSettings2.prepareSeptenary();
		PropertyMap groupingRules10 = SettingsParser.parseGroupingRules(catA);
		PropertyMap conditionRules10 = SettingsParser.parseConditionRules(catA);
		ArrayList primaryHeaderNodes = AppSettings2.getSeptenaryHeaderNodes();
		PropertyMap details6 = AppSettings2.getSeptenaryDetails();
		TreeModel treeModelCat = new TreeModel(tableViewCat, catA);
		treeModelCat.addTreeModelListener(new TreeListener());
		SeptenaryTable cvCat = new SeptenaryTable(
				sourceCat,
				treeModelCat,
				catA,
				AppSettings2.currentSettings,
				initialStatePaneN,
				selectedL10,
				groupingRules10,
				conditionRules10,
				primaryHeaderNodes,
				details6);
		this.septenaryTable = cvCat;
		int rendererColumnCat = cvCat.getRendererColumn();
		if (rendererColumnCat != -1) {
			final ColumnRenderer renderer = new ColumnRenderer(cvCat);
			try {
				cvCat.getColumnModel().getColumn(rendererColumnCat).setCellRenderer(renderer);
			} catch (Exception e0) {
				AppLog.logger.debug(AppLog.describe(e0));
			}
		}
		sourceCat.setTable(cvCat);
		SeptenaryTable cvCat0 = this.septenaryTable;
		PropertyMap iconComponentPairs6 = this.model.getIconPaths();
		cvCat0.setExpandedIcon(
				GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) iconComponentPairs6.getValue(labels[123])), 20));
		this.septenaryTable.setCollapsedIcon(
				GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) this.model.getIconPaths().getValue(labels[69])), 20));
		this.septenaryTable.setAutoCreateRowSorter(true);

		// Only the septenary table turns on horizontal scrolling.
		this.septenaryTable.setHorizontalScrollEnabled(true);
		String[] keysCat = MainFrame.defaultColumnsB;
		String savedColumnsCat = (String) AppSettings2.currentSettings.getValue(labels[120]);
		if (savedColumnsCat != null) {
			keysCat = savedColumnsCat.split("");
		}
		FilterPanel filterPanelCat = new FilterPanel(this.model, keysCat);
		filterPanelCat.bind(this.septenaryTable);
		final JPanel viewPanelCat = new JPanel(new BorderLayout());
		viewPanelCat.add(filterPanelCat, labels[185]);
		viewPanelCat.add(new JScrollPane(this.septenaryTable), labels[62]);

		// Stays null unless the extended feature flag is on; the matching tab is added under the
		// same check, so the null panel never reaches the tabbed pane. The octonaryTable field
		// likewise stays null then, and getOctonaryTable returns null.
		JPanel viewPanelC4 = null;
		if (FeatureFlag.MY4D_EXTENDED.isEnabled()) {
			OctonarySource sourceC4 = this.controller.getOctonarySource();
			this.controller.addSource(sourceC4);
			TreeView tableViewC4 = sourceC4.getTreeView();
			String[] headerC4 = AppSettings2.getOctonaryColumns();
			AppSettings2.isOctonaryExpanded();
			int selectedLC4 = AppSettings2.getOctonarySelection();
			AppSettings2.prepareOctonary();
			PropertyMap groupingRulesC4 = SettingsParser.parseGroupingRules(headerC4);
			PropertyMap conditionRulesC4 = SettingsParser.parseConditionRules(headerC4);
			ArrayList headerNodesBC4 = AppSettings2.getOctonaryHeaderNodes();
			PropertyMap details6c = AppSettings2.getOctonaryDetails();
			TreeModel treeModelC4 = new TreeModel(tableViewC4, headerC4);
			treeModelC4.addTreeModelListener(new TreeListener());
			OctonaryTable cvC4 = new OctonaryTable(
					sourceC4,
					treeModelC4,
					headerC4,
					AppSettings2.currentSettings,
					initialStatePaneN,
					selectedLC4,
					groupingRulesC4,
					conditionRulesC4,
					headerNodesBC4,
					details6c);
			this.octonaryTable = cvC4;
			int rendererColumnC4 = cvC4.getRendererColumn();
			if (rendererColumnC4 != -1) {
				final ColumnRenderer renderer = new ColumnRenderer(cvC4);
				try {
					cvC4.getColumnModel().getColumn(rendererColumnC4).setCellRenderer(renderer);
				} catch (Exception e0) {
					AppLog.logger.debug(AppLog.describe(e0));
				}
			}
			sourceC4.setTable(cvC4);
			OctonaryTable cvC40 = this.octonaryTable;
			PropertyMap iconComponentPairsC4 = this.model.getIconPaths();
			cvC40.setExpandedIcon(GeometryRenderer.loadIcon(
					ResourceLocator.findPrefixedResource((String) iconComponentPairsC4.getValue(labels[123])),
					20));
			this.octonaryTable.setCollapsedIcon(
					GeometryRenderer.loadIcon(ResourceLocator.findPrefixedResource((String) this.model.getIconPaths().getValue(labels[69])), 20));
			this.octonaryTable.setAutoCreateRowSorter(true);
			String[] keysC4 = MainFrame.defaultColumnsB;
			String savedColumnsC4 = (String) AppSettings2.currentSettings.getValue(labels[135]);
			if (savedColumnsC4 != null) {
				keysC4 = savedColumnsC4.split("");
			}
			FilterPanel filterPanelC4 = new FilterPanel(this.model, keysC4);
			filterPanelC4.bind(this.octonaryTable);
			viewPanelC4 = new JPanel(new BorderLayout());
			viewPanelC4.add(filterPanelC4, labels[185]);
			viewPanelC4.add(new JScrollPane(this.octonaryTable),
					labels[62]);
		}

		this.calendarPanel = new Layout(this);
		final JPanel panel5 = new JPanel();
		panel5.setLayout(new MigLayout("", labels[46], labels[53]));
		mainScroll = new JScrollPane(this.calendarPanel);
		// 31 is HORIZONTAL_SCROLLBAR_NEVER and 22 is VERTICAL_SCROLLBAR_ALWAYS, so the calendar
		// scrolls only vertically and always shows its vertical bar.
		mainScroll.setHorizontalScrollBarPolicy(30 + 1);
		mainScroll.setVerticalScrollBarPolicy(20 + 2);
		this.calendarPanel.setScrollPane(mainScroll);
		this.calendarPanel.computeHeight();
		// Uses the frame's 1000 by 1000 size from setBounds; it becomes the scroll pane's size
		// and, further down, the calendar panel's first preferred size.
		final Dimension dimension = new Dimension(super.getWidth(), super.getHeight());
		mainScroll.getVerticalScrollBar().setUnitIncrement(MainFrame.scrollIncrement);
		mainScroll.setSize(dimension);

		panel5.add(mainScroll, labels[121]);
		final JToolBar bar4 = new JToolBar();
		bar4.setFloatable(false);
		final JButton button4 = new JButton(labels[115]);
		final JButton toggleButton = button4;
		// Flips the controller between expanded and collapsed and updates the button text to
		// match. It then reapplies the view using the static view settings held in Layout and
		// resizes the calendar panel to its newly computed height at the frame's current width, so
		// the scroll range follows the content.
		button4.addActionListener(e -> {
			if (this.controller.isExpanded()) {
				this.controller.setExpanded(false);
				toggleButton.setText(MainFrame.labels[178]);
			} else {
				this.controller.setExpanded(true);
				toggleButton.setText(MainFrame.labels[76]);
			}
			this.controller.applyView(Layout.viewFrom, Layout.viewTo, Layout.viewStep, Layout.viewGroup, Layout.viewOrder, Layout.viewFilter);
			final int calendarHeight = this.calendarPanel.computeHeight();
			final Dimension dimension3 = new Dimension(super.getWidth(), calendarHeight);
			this.calendarPanel.setPreferredSize(dimension3);
			this.repaint();
		});
		bar4.add(button4);
		panel5.add(bar4, labels[87]);
		this.calendarPanel.setPreferredSize(dimension);
		this.summaryPanel = null;
		// The summary folder is cleared before the TimelinePanel is built, and summaryPanel stays
		// null until then.
		this.controller.setSummaryFolder((Folder) null);
		this.summaryPanel = new TimelinePanel(this, null);
		final JScrollPane viewPanelS1 = new JScrollPane(this.summaryPanel);
		// Same scroll policies and unit increment as the calendar pane; the summary's preferred
		// height comes from its own computeHeight at the frame width.
		viewPanelS1.setHorizontalScrollBarPolicy(30 + 1);
		viewPanelS1.setVerticalScrollBarPolicy(20 + 2);
		this.summaryPanel.setScrollPane(viewPanelS1);
		final int summaryPaneHeight = this.summaryPanel.computeHeight();
		final Dimension dimension4 = new Dimension(super.getWidth(), summaryPaneHeight);
		viewPanelS1.getVerticalScrollBar().setUnitIncrement(MainFrame.scrollIncrement);
		this.summaryPanel.setPreferredSize(dimension4);

		// buildToolBar reads properties and the controller but not tabs, so it can run before the
		// tabs exist.
		JToolBar bar5 = this.buildToolBar();
		final JPanel panel6 = new JPanel(new FlowLayout(1));
		panel6.setLayout(new MigLayout("", labels[82], labels[116]));
		// Tab positions follow insertion order, 0 through 9, with 10 only under the feature flag;
		// each tabIndexes entry stores the position of the tab just added, so reordering these
		// addTab calls means renumbering the entries. JTabbedPane selects the first tab added, so
		// index 0 is selected when buildTabState runs below.
		this.tabs = new JTabbedPane();
		this.tabs.addTab(labels[51], null, panel5, labels[128]);
		this.tabIndexes.put(labels[55], 0);
		this.tabs.addTab(labels[31], null, viewPanelS1, labels[162]);
		this.tabIndexes.put(labels[98], 1);
		this.tabs.addTab(labels[89], null, viewPanel0, labels[125]);
		this.tabIndexes.put(labels[22], 2);
		this.tabs.addTab(labels[193], null, viewPanel2, labels[119]);
		this.tabIndexes.put(labels[79], 3);
		this.tabs.addTab(labels[2], null, viewPanelC, labels[4]);
		this.tabIndexes.put(labels[44], 4);
		this.tabs.addTab(labels[101], null, viewPanelC2, labels[127]);
		this.tabIndexes.put(labels[5], 5);
		this.tabs.addTab(labels[106], null, viewPanelA2, labels[21]);
		this.tabIndexes.put(labels[191], 6);
		this.tabs.addTab(labels[35], null, viewPanelC3, labels[20]);
		this.tabIndexes.put(labels[37], 7);
		this.tabs.addTab(labels[182], null, viewPanelN, labels[199]);
		this.tabIndexes.put(labels[88], 8);
		this.tabs.addTab(labels[73], null, viewPanelCat, labels[1]);
		this.tabIndexes.put(labels[154], 9);
		if (FeatureFlag.MY4D_EXTENDED.isEnabled()) {
			this.tabs.addTab(labels[75], null, viewPanelC4, labels[41]);
			this.tabIndexes.put(labels[142], 10);
		}
		// TabChangeListener receives this frame and is notified whenever the selected tab changes.
		final ChangeListener changeListener = new TabChangeListener(this);
		this.tabs.addChangeListener(changeListener);
		panel6.add(this.tabs, labels[129]);
		final int groupFilter = 32;
		final String groupClassPrefix = labels[72];
		final String groupAction = labels[6];
		final String groupPrefix = groupClassPrefix;
		final String groupSuffix = groupClassPrefix;
		final String groupDisplayType = groupClassPrefix;
		final String groupDisplayChar = groupClassPrefix;
		final String wrapperString = null;
		final String viewButtonLabel = groupAction;
		// buildTabState is evaluated once here, while the first tab is selected, so the message
		// carries the first tab's block; it needs tabs and tabIndexes already populated.
		final Messages viewMessage = new Messages(null, this.buildTabState());
		final JButton syncButton = ButtonFactory.createButton(
				null,
				groupPrefix,
				groupSuffix,
				groupDisplayType,
				groupDisplayChar,
				viewButtonLabel,
				wrapperString,
				new NoOpAction2(this, ""),
				viewMessage,
				groupFilter);
		this.syncButton = syncButton;
		this.syncButton.setSelected(false);
		panel6.add(this.syncButton, labels[134]);

		// Integer division turns the interval into whole milliseconds, so about 33.3 million ns at
		// 30 per second becomes 33 ms; the 60 ceiling keeps it at 16 or more, and
		// scheduleAtFixedRate requires a positive period.
		final long intervalMillis = this.refreshIntervalNanos / 1000000L;
		this.refreshTimer = new IntervalListener(intervalMillis);
		// Must follow the assignment above, since refreshCalendars sets the range on refreshTimer.
		this.refreshCalendars();
		// One dedicated thread, named from the string table, runs the ticks with no initial delay;
		// under the fixed-rate contract a tick that overruns the period delays the next one rather
		// than overlapping it.
		final ScheduledExecutorService scheduler = Executors
				.newSingleThreadScheduledExecutor(runnable -> {
					final Thread thread = new Thread(runnable);
					thread.setName(MainFrame.labels[8]);
					return thread;
				});
		scheduler.scheduleAtFixedRate(this.refreshTimer, 0L, intervalMillis, TimeUnit.MILLISECONDS);
		this.updater = new IntervalFrame(this.refreshTimer, this, labels[155]);

		// Targets are added after scheduling starts, so the first ticks can reach the timer before
		// these panels are registered.
		this.refreshTimer.addTarget(this.getCalendarPanel());
		this.refreshTimer.addTarget(this.getSummaryPanel());

		// The model editor becomes a target only if the catalog has an active model at
		// construction time; nothing here adds it for a model activated later.
		if (Catalog.getInstance().getActiveModel() != null) {
			final ModelEditor editor = ModelEditor.getInstance();
			this.refreshTimer.addTarget(editor);
		}

		// The outer panel uses BorderLayout's name-first add overload, placing the toolbar and the
		// tab area with the same two constraints the view panels use.
		final JPanel panel7 = new JPanel();
		panel7.setLayout(new BorderLayout());
		panel7.add(labels[185], bar5);
		panel7.add(labels[62], panel6);
		this.setContentPane(panel7);
		this.tabs.getSelectedIndex();
		// Preferred size is the frame's current width of 1000 and a height of 4000.
		this.setPreferredSize(new Dimension(super.getWidth(), 4000));
		// The focus request may not be granted until the frame is showing.
		this.setFocusable(true);
		this.requestFocusInWindow();
	}

	/**
	 * Builds a state string from string-table fragments: a fixed prefix, an optional wrapped view
	 * state, a block chosen by the selected tab, and two closing fragments. The block is picked by
	 * comparing the selected index with each tabIndexes entry in turn. The extended tab at index
	 * 10, or no selection at all (-1), matches none and adds no block. Each looked-up key must be
	 * present, since a missing entry unboxes null and throws. Right after construction index 0 is
	 * selected, so the first block is appended.
	 */
	public String buildTabState() {
		String viewStateString = labels[131];
		final String prefix = labels[56];
		String state = prefix + labels[28];
		if (viewStateString != null) {
			state = state + labels[34] + viewStateString + labels[195];
		}
		// Nothing here changes the selection, so ix and the later getSelectedIndex calls read the
		// same value.
		int ix = tabs.getSelectedIndex();

		if (ix == tabIndexes.get(labels[55])) {
			state += labels[159];
			state += labels[45];
			state += labels[91];
			state += labels[103];
			state += labels[117];
			state += labels[92];
			state += labels[151];
			state += labels[145];
			state += labels[38];
			state += labels[92];
			state += labels[151];
			state += labels[12];
			state += labels[112];
			state += labels[160];
			state += labels[151];
			state += labels[29];
			state += labels[108];
			state += labels[151];
			state += labels[118];
			state += labels[109];
			state += labels[33];
			state += labels[151];
		} else if (tabs.getSelectedIndex() == tabIndexes.get(labels[98])) {
			state += labels[61];
			state += labels[92];
			state += labels[151];
			state += labels[113];
			state += labels[70];
			state += labels[92];
			state += labels[151];
			state += labels[49];
			state += labels[169];
			state += labels[200];
			state += labels[151];
			state += labels[107];
			state += labels[157];
			state += labels[151];
		} else if (tabs.getSelectedIndex() == tabIndexes.get(labels[22])) {
			state += labels[24];
			state += labels[144];
			state += labels[151];
			state += labels[39];
			state += labels[138];
			state += labels[151];
		} else if (tabs.getSelectedIndex() == tabIndexes.get(labels[79])) {
			state += labels[124];
			state += labels[30];
			state += labels[151];
			state += labels[158];
			state += labels[68];
			state += labels[151];
		} else if (tabs.getSelectedIndex() == tabIndexes.get(labels[44])) {
			state += labels[133];
			state += labels[143];
			state += labels[151];
		} else if (tabs.getSelectedIndex() == tabIndexes.get(labels[5])) {
			state += labels[57];
			state += labels[196];
			state += labels[151];
			state += labels[179];
			state += labels[58];
			state += labels[151];
			state += labels[93];
			state += labels[99];
			state += labels[151];
		} else if (tabs.getSelectedIndex() == tabIndexes.get(labels[191])) {
			state += labels[43];
			state += labels[163];
			state += labels[151];
			state += labels[180];
			state += labels[187];
			state += labels[151];
			state += labels[81];
			state += labels[83];
			state += labels[151];
		} else if (tabs.getSelectedIndex() == tabIndexes.get(labels[37])) {
			state += labels[100];
			state += labels[166];
			state += labels[151];
			state += labels[48];
			state += labels[136];
			state += labels[151];
			state += labels[85];
			state += labels[181];
			state += labels[151];
			state += labels[161];
			state += labels[84];
			state += labels[151];
			state += labels[186];
			state += labels[188];
			state += labels[151];
		} else if (tabs.getSelectedIndex() == tabIndexes.get(labels[88])) {
			state += labels[71];
			state += labels[189];
			state += labels[151];
		} else if (tabs.getSelectedIndex() == tabIndexes.get(labels[154])) {
			state += labels[147];
			state += labels[95];
			state += labels[151];
		}
		state += labels[197];
		state += labels[203];
		return state;
	}

	/**
	 * Builds the horizontal (0) toolbar: an always-on-top radio button, a disabled spacer, and a
	 * run of action buttons whose label and description come from properties through lastSegment
	 * and joinSegments. Two import buttons follow under the feature flag, then unlabeled buttons
	 * whose listeners open dialogs or pick an item and act on it. Each lastSegment and
	 * joinSegments call needs a String stored under its key, so a missing property makes toolbar
	 * construction fail.
	 */
	private JToolBar buildToolBar() {
		final JToolBar bar = new JToolBar(0);
		bar.setFloatable(false);
		MainFrame owner = this;
		String viewButtonLabel = labels[177];
		final int buttonFlags = 32;
		String groupFilter = labels[59];
		String groupClassPrefix = labels[126];
		String groupPrefix = labels[36];
		String groupSuffix = labels[80];
		String viewContextKey = null;
		Messages viewMessage = new Messages(labels[77]);
		AlwaysOnTopAction alwaysOnTopAction = new AlwaysOnTopAction(this, "", owner);
		// The radio button starts in the frame's current always-on-top state and is kept in
		// alwaysOnTopBox; its action holds this frame as owner.
		final JRadioButton alwaysOnTopCheckbox = ButtonFactory.createRadioButton(
				null,
				groupFilter,
				groupClassPrefix,
				groupPrefix,
				groupSuffix,
				viewButtonLabel,
				viewContextKey,
				alwaysOnTopAction,
				viewMessage,
				buttonFlags);
		alwaysOnTopCheckbox.setSelected(owner.isAlwaysOnTop());
		this.alwaysOnTopBox = alwaysOnTopCheckbox;
		bar.add(this.alwaysOnTopBox);

		// Disabled, with empty texts and no action, so it cannot be clicked and only takes space
		// in the bar.
		final JButton spacerButton = ButtonFactory.createButton(
				Messages.EMPTY, "", "", "", "", "", "", null, null, buttonFlags);
		spacerButton.setEnabled(false);
		bar.add(spacerButton);

		// For each button the same label string fills four createButton slots, the description
		// comes from a second key, and buttonFlags 32 is passed to every one.
		String saveLabel = lastSegment(labels[201]);
		String saveDescription = joinSegments(labels[153]);
		Messages saveMessage = new Messages(labels[9]);
		SaveViewAction saveAction = new SaveViewAction(this, "", owner);
		final JButton saveViewButton = ButtonFactory.createButton(
				Messages.EMPTY, saveLabel, saveLabel, saveLabel, saveLabel, saveDescription, null, saveAction, saveMessage, buttonFlags);
		bar.add(saveViewButton);

		String resetLabel = lastSegment(labels[104]);
		String resetDescription = joinSegments(labels[97]);
		Messages resetMessage = new Messages(labels[64]);
		ResetViewAction resetAction = new ResetViewAction(this, "", owner);
		final JButton resetViewButton = ButtonFactory.createButton(
				Messages.EMPTY, resetLabel, resetLabel, resetLabel, resetLabel, resetDescription, null, resetAction, resetMessage, buttonFlags);
		bar.add(resetViewButton);

		String fitLabel = lastSegment(labels[198]);
		String fitDescription = joinSegments(labels[52]);
		Messages fitMessage = new Messages(labels[174]);
		FitViewAction fitAction = new FitViewAction(this, "", owner);
		final JButton mirrorButton = ButtonFactory.createButton(
				Messages.EMPTY, fitLabel, fitLabel, fitLabel, fitLabel, fitDescription, null, fitAction, fitMessage, buttonFlags);
		bar.add(mirrorButton);

		String clearLabel = lastSegment(labels[13]);
		String clearDescription = joinSegments(labels[175]);
		Messages clearMessage = new Messages(labels[42]);
		ClearAction2 clearAction = new ClearAction2(this, "", owner);
		final JButton clearButton = ButtonFactory.createButton(
				Messages.EMPTY, clearLabel, clearLabel, clearLabel, clearLabel, clearDescription, null, clearAction, clearMessage, buttonFlags);
		bar.add(clearButton);

		String exportLabel = lastSegment(labels[122]);
		String exportDescription = joinSegments(labels[74]);
		Messages exportMessage = new Messages(labels[114]);
		ExportReportAction exportAction = new ExportReportAction(this, "", owner);
		final JButton exportReportButton = ButtonFactory.createButton(
				Messages.EMPTY, exportLabel, exportLabel, exportLabel, exportLabel, exportDescription, null, exportAction, exportMessage, buttonFlags);
		bar.add(exportReportButton);

		String refreshLabel = lastSegment(labels[171]);
		String refreshDescription = joinSegments(labels[102]);
		Messages refreshMessage = new Messages(labels[132]);
		RefreshAction refreshAction = new RefreshAction(this, "");
		final JButton refreshButton = ButtonFactory.createButton(
				Messages.EMPTY, refreshLabel, refreshLabel, refreshLabel, refreshLabel, refreshDescription, null, refreshAction, refreshMessage, buttonFlags);
		bar.add(refreshButton);

		String addLabel = lastSegment(labels[63]);
		String addDescription = joinSegments(labels[167]);
		Messages addMessage = new Messages(labels[19]);
		AddFilesAction addAction = new AddFilesAction(this, "", owner);
		final JButton addButton = ButtonFactory.createButton(
				Messages.EMPTY, addLabel, addLabel, addLabel, addLabel, addDescription, null, addAction, addMessage, buttonFlags);
		bar.add(addButton);

		// Both import buttons exist only under the extended feature flag, the same check that adds
		// the octonary view and its tab.
		if (FeatureFlag.MY4D_EXTENDED.isEnabled()) {
			String importProjectLabel = lastSegment(labels[167]);
			String importProjectDescription = joinSegments(labels[167]);
			Messages importProjectMessage = new Messages(labels[111]);
			ImportProjectAction importProjectAction = new ImportProjectAction(this, "", owner);
			final JButton importProjectButton = ButtonFactory.createButton(
					Messages.EMPTY, importProjectLabel, importProjectLabel, importProjectLabel, importProjectLabel,
					importProjectDescription, null, importProjectAction, importProjectMessage, buttonFlags);
			bar.add(importProjectButton);

			String importLibraryLabel = lastSegment(labels[167]);
			String importLibraryDescription = joinSegments(labels[167]);
			Messages importLibraryMessage = new Messages(labels[194]);
			ImportLibraryAction importLibraryAction = new ImportLibraryAction(this, "", owner);
			final JButton importLibraryButton = ButtonFactory.createButton(
					Messages.EMPTY, importLibraryLabel, importLibraryLabel, importLibraryLabel, importLibraryLabel,
					importLibraryDescription, null, importLibraryAction, importLibraryMessage, buttonFlags);
			bar.add(importLibraryButton);
		}

		String optionsLabel = lastSegment(labels[150]);
		String optionsDescription = joinSegments(labels[47]);
		Messages optionsMessage = new Messages(labels[183]);
		OpenOptionsAction optionsAction = new OpenOptionsAction(this, "");
		final JButton options = ButtonFactory.createButton(
				Messages.EMPTY, optionsLabel, optionsLabel, optionsLabel, optionsLabel, optionsDescription, null, optionsAction, optionsMessage, buttonFlags);
		bar.add(options);
		// These createButton calls pass no text or tooltip, so the buttons show no label; each
		// listener runs on the event dispatch thread when clicked.
		bar.add(createButton(null, null, e -> new SessionEditorFrame(owner.controller, null).setVisible(true)));

		String newLabel = lastSegment(labels[105]);
		String newDescription = joinSegments(labels[190]);
		Messages newMessage = new Messages(labels[110]);
		NewItemAction newAction = new NewItemAction(this, "");
		final JButton newButton = ButtonFactory.createButton(
				Messages.EMPTY, newLabel, newLabel, newLabel, newLabel, newDescription, null, newAction, newMessage, buttonFlags);
		bar.add(newButton);

		String clearAllLabel = lastSegment(labels[65]);
		String clearAllDescription = joinSegments(labels[176]);
		Messages clearAllMessage = new Messages(labels[139]);
		ClearAction clearAllAction = new ClearAction(this, "");
		final JButton clear = ButtonFactory.createButton(
				Messages.EMPTY, clearAllLabel, clearAllLabel, clearAllLabel, clearAllLabel, clearAllDescription, null, clearAllAction, clearAllMessage, buttonFlags);
		bar.add(clear);

		String showLabel = lastSegment(labels[172]);
		String showDescription = joinSegments(labels[192]);
		Messages showMessage = new Messages(labels[3]);
		ShowPanelAction showAction = new ShowPanelAction(this, "");
		final JButton showButton = ButtonFactory.createButton(
				Messages.EMPTY, showLabel, showLabel, showLabel, showLabel, showDescription, null, showAction, showMessage, buttonFlags);
		bar.add(showButton);
		bar.add(createButton(null, null, e -> MainFrame2.open(owner.getModel())));
		bar.add(createButton(null, null, e -> new PathPickerDialog(owner, owner.getModel(), AppSettings.getInstance(), new ResourceLocator(), new ViewOptions())));
		// Cancelling the marker chooser makes showInputDialog return null, and that null is passed
		// on to EntryEditorFrame.
		bar.add(createButton(null, null, e -> new EntryEditorFrame(owner.controller, (Marker2) JOptionPane.showInputDialog(owner, null, null, JOptionPane.PLAIN_MESSAGE, null, owner.controller.getMarkers().toArray(), null))));
		// Held in a variable so the loop can tell it apart by reference, since this exact lambda
		// instance is the one placed in the list below.
		final java.util.function.BiConsumer<MainFrame, NamedItem> restore = (f, s) -> PageActions.restorePage(f.controller, s);
		// One button per page action: each opens a chooser over the controller's named items,
		// except restore, which lists removed items; cancelling returns null and skips the action.
		for (final java.util.function.BiConsumer<MainFrame, NamedItem> sheetAction : java.util.Arrays.<java.util.function.BiConsumer<MainFrame, NamedItem>>asList(PageActions::openEditor, (f, s) -> PageActions.openDetails(f.controller, s), restore, PageActions::exportPage, PageActions::deletePage))
			bar.add(createButton(null, null, e -> { final Object sheet = JOptionPane.showInputDialog(owner, null, null, JOptionPane.PLAIN_MESSAGE, null, (sheetAction == restore ? owner.controller.getRemovedItems() : owner.controller.getNamedItems()).toArray(), null); if (sheet != null) sheetAction.accept(owner, (NamedItem) sheet); }));
		bar.add(createButton(null, null, e -> new ImportDialog(owner.getModel(), AppSettings.getInstance()).showAt(owner)));
		bar.add(createButton(null, null, e -> ImportDialog2.show(owner, owner.getModel(), AppSettings.getInstance())));
		// After a directory is approved, drains the controller's export queue with poll until it
		// is empty, starting one ArchiveExporter per entry that writes the entry key's id plus
		// .zip into that directory; entry values are not used. Entries are removed before their
		// export starts, so they leave the queue whatever the export's outcome, and cancelling the
		// chooser leaves the queue untouched.
		bar.add(createButton(null, null, e -> { final ExportFileChooser chooser = new ExportFileChooser(); chooser.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY); if (chooser.showSaveDialog(owner) == javax.swing.JFileChooser.APPROVE_OPTION) for (java.util.Map.Entry<ExportItem, Keyframe> queued; (queued = owner.controller.getQueue().poll()) != null;) new ArchiveExporter(queued.getKey(), null, new java.io.File(chooser.getSelectedFile(), queued.getKey().getId() + ".zip"), null, null, null, false, null, null, null, queued.getKey().getName(), null, null, false, null).execute(); }));
		bar.add(createButton(null, null, e -> new FileChoiceDialog(owner, AppSettings.getInstance(), owner.getModel(), Catalog.getCurrent().getRootItem().getChild(ElementTag.ImportedFiles)).showDialog()));
		// Shows the downloads list, each item with its progress, inside a scroll pane in a message
		// dialog.
		bar.add(createButton(null, null, e -> JOptionPane.showMessageDialog(owner, new JScrollPane(new ItemList(owner.downloads)))));
		// The chosen child's toString text is what gets passed to the controller's select.
		bar.add(createButton(null, null, e -> { final Object sheet = JOptionPane.showInputDialog(owner, null, null, JOptionPane.PLAIN_MESSAGE, null, new ContentDocument(owner.controller).getRoot().getChildren().toArray(), null); if (sheet != null) owner.controller.select(sheet.toString()); }));
		return bar;
	}

	/**
	 * Wraps a listener in a plain JButton; every call in this class passes null text and a null
	 * tooltip.
	 */
	private static JButton createButton(final String text, final String text0, final ActionListener listener) {
		final JButton button = new JButton(text);
		button.setToolTipText(text0);
		button.addActionListener(listener);
		return button;
	}

	/**
	 * Resets the timer's range to the controller's first and last page dates, or to the timer's
	 * default time at both ends when there are no pages, then moves current and anchor back to the
	 * start. With pages spanning two dates, current starts at the earlier one; with none, start,
	 * end, current and anchor all equal the default.
	 */
	public void refreshCalendars() {
		final ArrayList pages = this.getController().getPages();
		this.refreshTimer.setStart((pages.size() == 0) ? this.refreshTimer.getDefaultTime() : this.getController().getFirstDate());
		this.refreshTimer.setEnd((pages.size() == 0) ? this.refreshTimer.getDefaultTime() : this.getController().getLastDate());
		this.refreshTimer.setCurrent(this.refreshTimer.getStart().getTime());
		this.refreshTimer.setAnchor(this.refreshTimer.getStart().getTime());
		this.repaint();
	}

	/**
	 * Asks the controller to select by label and returns its answer. Whether or not that succeeds,
	 * the view is reapplied from Layout's static settings, but only once calendarPanel exists, so
	 * calls made before it is built only select.
	 */
	public boolean isTabSelected(final String label) {
		final boolean selected = this.controller.select(label);
		if (this.calendarPanel != null) {
			this.controller.applyView(Layout.viewFrom,
					Layout.viewTo,
					Layout.viewStep,
					Layout.viewGroup,
					Layout.viewOrder,
					Layout.viewFilter);
		}
		return selected;
	}

	/**
	 * Opens a separate window listing the entries stored under labels[140] in o, which must be a
	 * PropertyMap whose value there is a list of Entry objects. Each row shows the entry name and
	 * its first two pages, each prefixed with its parent's name. It also shows the first part's
	 * item, then the second part's item or the first again when there is only one part, and an
	 * unchecked box. Every entry needs at least two pages and one part, or building its row
	 * throws.
	 */
	public void showTable(final Object o) {
		System.out.println(labels[130]);
		final ArrayList list = (ArrayList) ((PropertyMap) o).getValue(labels[140]);
		final String[] columns = new String[] {
				labels[156],
				labels[152],
				labels[7],
				labels[10],
				labels[146],
				labels[168] };
		final DefaultTableModel tableModel = new DefaultTableModel(null, columns);
		final JFrame frame = new JFrame(labels[164]);
		final JTable table = new DataTable(this, tableModel);
		table.setPreferredScrollableViewportSize(table.getPreferredSize());
		final JScrollPane scrollPane = new JScrollPane(table);
		final JButton button = new JButton(labels[32]);
		// Opens the first part's item for every row whose checkbox column, index 5, is checked.
		// Row j matches list element j because rows were added in list order and the model is read
		// directly, not through a view. dispose runs once per checked row, and the loop continues
		// over the remaining rows after the first one closes the window.
		button.addActionListener(e -> {
			for (int j = 0; j < tableModel.getRowCount(); ++j) {
				if ((Boolean) tableModel.getValueAt(j, 5)) {
					final Entry entry = (Entry) list.get(j);
					final Part part = (Part) entry.getParts().get(0);
					final ExportItem file = part.getItem();
					this.model.open(file, null, false, Option.STANDARD);
					frame.dispose();
				}
			}
		});
		final JPanel contentPane = new JPanel();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(labels[66], scrollPane);
		contentPane.add(labels[149], button);
		contentPane.setPreferredSize(
				new Dimension(1000, 1000));
		for (int i = 0; i < list.size(); ++i) {
			final Entry entry = (Entry) list.get(i);
			// Both pages are read unconditionally, unlike the parts, where a second one is
			// optional.
			final Page page = (Page) entry.getPages().get(0);
			final Page page2 = (Page) entry.getPages().get(1);
			tableModel
					.addRow(
							new Object[] {
									entry.getName(),
									page.getParent().getName() + " " + page.getName(),
									page2.getParent().getName() + " " + page2.getName(),
									((Part) entry.getParts().get(0)).getItem().getDisplayName(),
									(entry.getParts().size() >= 2)
											? ((Part) entry.getParts().get(1)).getItem().getDisplayName()
											: ((Part) entry.getParts().get(0)).getItem().getDisplayName(),
									false });
		}
		frame.add(contentPane);
		// DISPOSE_ON_CLOSE again; pack sizes the window to the 1000 by 1000 content preferred size
		// before it is placed at 150, 150.
		frame.setDefaultCloseOperation(2);
		frame.pack();
		frame.setLocation(150, 150);
		frame.setVisible(true);
	}

	/**
	 * Copies year, month, day, hour of day, minute and second (Calendar fields 1, 2, 5, 11, 12,
	 * 13) from the controller's current time into the calendar panel's displayed time. It then
	 * resizes and revalidates the panel so the scroll pane picks up the new height. Unlike
	 * onTimeReset there is no fallback, so the controller's current time must be non-null, and
	 * Calendar.set leaves the displayed time's milliseconds unchanged.
	 */
	@Override
	public void onTimeChanged(final EventData eventData) {
		final Calendar timeZone = this.controller.getCurrentTime();
		final int value0 = timeZone.get(11);
		final int value2 = timeZone.get(12);
		final int value3 = timeZone.get(13);
		final int value4 = timeZone.get(1);
		final int value5 = timeZone.get(2);
		final int value6 = timeZone.get(5);
		this.calendarPanel.getDisplayedTime().set(value4, value5, value6, value0, value2, value3);
		final int n2 = this.calendarPanel.computeHeight();
		final Dimension dimension = new Dimension(super.getWidth(), n2);
		this.mainScroll.getVerticalScrollBar().setUnitIncrement(MainFrame.scrollIncrement);
		this.calendarPanel.setPreferredSize(dimension);
		// revalidate makes the enclosing scroll pane lay out again from the new preferred size,
		// which updates its scroll range.
		this.calendarPanel.revalidate();
	}

	/**
	 * The interface requires this callback and the others with empty bodies; they have no effect
	 * on this frame.
	 */
	@Override
	public void onCheck(final EventData eventData) {
	}

	@Override
	public void onSelect(final EventData eventData) {
	}

	@Override
	public void onBegin(final EventData eventData) {
	}

	@Override
	public void onEnd(final EventData eventData) {
	}

	@Override
	public void onReset(final EventData eventData) {
	}

	@Override
	public void onRefresh(final EventData eventData) {
	}

	@Override
	public void onFocus(final EventData eventData) {
	}

	/**
	 * Performs the same resize as onTimeChanged, but a null current time falls back to
	 * Calendar.getInstance(), the current moment in the default time zone and locale.
	 */
	@Override
	public void onTimeReset(final EventData eventData) {
		Calendar timeZone = this.controller.getCurrentTime();
		if (timeZone == null) {
			timeZone = Calendar.getInstance();
		}
		final int value0 = timeZone.get(11);
		final int value2 = timeZone.get(12);
		final int value3 = timeZone.get(13);
		final int value4 = timeZone.get(1);
		final int value5 = timeZone.get(2);
		final int value6 = timeZone.get(5);
		this.calendarPanel.getDisplayedTime().set(value4, value5, value6, value0, value2, value3);
		final int n2 = this.calendarPanel.computeHeight();
		final Dimension dimension = new Dimension(super.getWidth(), n2);
		this.mainScroll.getVerticalScrollBar().setUnitIncrement(MainFrame.scrollIncrement);
		this.calendarPanel.setPreferredSize(dimension);
		this.calendarPanel.revalidate();
	}

	/**
	 * Creation, loading, page and export events likewise leave this frame unchanged.
	 */
	@Override
	public void onCreate(final EventData eventData) {
	}

	@Override
	public void onOpen(final EventData eventData) {
	}

	@Override
	public void onLoad(final EventData eventData) {
	}

	@Override
	public void onPageRemoved(final EventData eventData) {
	}

	@Override
	public void onPageChanged(final EventData eventData) {
	}

	@Override
	public void onRelocate(final EventData eventData) {
	}

	@Override
	public void onDirty(final EventData eventData) {
	}

	@Override
	public void onAfterSave(final EventData eventData) {
	}

	@Override
	public void onPrint(final EventData eventData) {
	}

	@Override
	public void onExport(final EventData eventData) {
	}

	@Override
	public void onRename(final EventData eventData) {
	}

	@Override
	public void onReorder(final EventData eventData) {
	}

	@Override
	public void onMove(final EventData eventData) {
	}

	@Override
	public void onImport(final EventData eventData) {
	}
}
