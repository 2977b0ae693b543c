/*
 * Builds and runs the application's main Swing window, which shows a tree table of the catalog
 * store with a filter panel above it and a tool bar. The tool bar buttons run export, import and
 * report actions through a FileReport controller. The class-wide strings table is filled once by
 * the static initializer, and every label, key and log message in the class is read from it. The
 * window is created once through open and reused on later calls. Export runs its work on a
 * background task and then applies the results on the Swing event thread.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Main window for the Application.
 *
 */
public class MainFrame2 implements KeyHandler, Supplier<JFrame> {

    /**
     * Holds the constructor's host after it is cast to AppContext3; the controller, the table
     * settings and the task panel all come from it.
     */
    private AppContext3 host = null;


    public AppContext3 getHost() {

        return this.host;
    }
    /** When set, the cursor keys, Home and End are consumed by {@link #handleKey(KeyEvent)}. */

    boolean navigationEnabled = false;
    /**
     * Shared by every chooser in the class as its starting folder; only exportAll changes it, and
     * only after a directory has been approved.
     */
    private static File lastDirectory;
    /**
     * Read once by the constructor for the window and again each time the tool bar is built, to
     * set the initial state of the mode button.
     */
    static boolean alwaysOnTop;
    /**
     * Sets the window size after pack, so it replaces the packed size; the static initializer sets
     * it to 1000 by 800.
     */
    static Dimension windowSize;
    /**
     * Default filter button keys, used when the settings give none; it holds a single entry from
     * the strings table.
     */
    private static final String[] filterKeys;

    /**
     * Opens the window, creating it on first use.
     */
    public static void open(AppContext2 host) {
        // Only the first call builds the frame, so the host passed on later calls is ignored and
        // the existing window is shown again.
        if(instance == null) {
            instance = new MainFrame2(host);
        }
        instance.show();
    }

    /**
     * Replaced each time createToolBar runs, so it always refers to the button in the current bar.
     */
    JRadioButton modeButton = null;

    /**
     * Singleton
     */
    private static MainFrame2 instance;

    JFrame window;

    private FileReport controller;

    /**
     * Builds the whole window. The host is stored before the controller is created, because
     * FileReport takes it, and the table is registered before it is placed in the panels.
     */
    private MainFrame2(AppContext2 host) {
        DataStore model = Catalog.getStore();
        Item root = model.getRoot();
        model.getSchema();
        model.getLimits();
        JFrame parent = host.getFrame();

        // setup general window settings
        this.window = new AppFrame(this);
        // The parameter type is AppContext2, so this cast throws ClassCastException for any host
        // that is not also an AppContext3.
        this.host = (AppContext3) host;
        window.addWindowFocusListener(new WindowFocusHandler(this));
        this.controller = new FileReport(this.host, model);
        // use appropriate icons for as many resolutions as possible
        URL url = ResourceLocator.findPrefixedResource(strings[62]);
        // Loads the same icon at six sizes, from 10 to 20 in steps of 2, so the platform can
        // choose the closest one for each place it shows the icon.
        ArrayList icons = new ArrayList<>();
        icons.add(IconLoader.loadImage(url, 10));
        icons.add(IconLoader.loadImage(url, 12));
        icons.add(IconLoader.loadImage(url, 14));
        icons.add(IconLoader.loadImage(url, 16));
        icons.add(IconLoader.loadImage(url, 18));
        icons.add(IconLoader.loadImage(url, 20));
        window.setIconImages(icons);

        final String noResultText = Messages.get(strings[66], new Object[0]);
        final String defaultNavMode = strings[30];

        // setup main window
        TreeSource treeSource = root.getTreeSource();
        treeSource.setActive(true);
        TreeView treeView = treeSource.getTreeView();
        // The same hidden-column list feeds both fill parsers and the tree model, so the table and
        // its fill settings agree on which columns are shown.
        final String[] hiddenColumns = Settings.getHiddenColumns();
        boolean showPrivate = Settings.isShowPrivate();
        int refreshInterval = Settings.getRefreshInterval();
        Settings.hasTimer();
        PropertyMap textFillSettings = SettingsParser.parseTextFill(hiddenColumns);
        PropertyMap numberFillSettings = SettingsParser.parseNumberFill(hiddenColumns);
        ArrayList columnWidths = Settings.getColumnWidths();
        PropertyMap sortSettings = Settings.getSortSettings();
        TreeModel treeModel = new TreeModel(treeView, hiddenColumns);
        treeModel.addTreeModelListener(new TreeListener());
        TreeTable treeTable = new TreeTable(treeSource, treeModel, Settings.iconPaths, showPrivate, refreshInterval, textFillSettings,
            numberFillSettings, columnWidths, sortSettings);

        // register the table
        Catalog.getTables().add(treeTable);
        App.getInstance().add(treeTable);
        treeTable.applySettings(this.host.getTableSettings());
        treeTable.setAutoCreateRowSorter(true);
        treeTable.setHorizontalScrollEnabled(true);
        // Expanding happens after the settings are applied and the row sorter is enabled, so every
        // row starts visible.
        treeTable.expandAll();
        String[] filterButtons = filterKeys;
        String filterSetting = Settings.getFilterKeys();
        // Splitting on the empty string makes each character of the setting its own button key;
        // for example, a setting of three characters gives three buttons.
        if(filterSetting != null) {
            filterButtons = filterSetting.split("");
        }

        FilterPanel filterPanel = new FilterPanel(this.host, filterButtons);
        filterPanel.setTable(treeTable);

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(filterPanel, strings[103]);
        mainPanel.add(new JScrollPane(treeTable), strings[50]);

        // share the main components through the settings
        PropertyMap cards = new PropertyMap();
        cards.put(strings[47], treeSource);
        cards.put(strings[27], treeTable);
        cards.put(strings[5], mainPanel);
        cards.put((Object) strings[11], (Object) noResultText);
        cards.put((Object) strings[109], (Object) defaultNavMode);
        Settings.cards = cards;

        treeSource.setListener((Listener2) null);
        // -----------------------------------------------
        // create and add the tool bar
        this.toolBar = createToolBar();
        // without a report, disable the named button
        if (controller.getReport() == null) {
            Component[] components = toolBar.getComponents();
            for (Component component : components) {
                // The tool bar was built just before this, so only its current components are
                // checked.
                if (component.getName() == strings[72]) {
                    component.setEnabled(false);
                }
            }
        }
        Container contentPane = this.window.getContentPane();
        contentPane.add(strings[103], toolBar);
        this.window.getContentPane().add (strings[55], mainPanel);
        this.window.setTitle(Messages.get(strings[69], new Object[0]));
        this.window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Pack first lays out the components at their preferred sizes; the later setSize then sets
        // the final size, and the window is centred on the host frame.
        this.window.pack();
        this.window.setSize(windowSize);
        this.window.setLocationRelativeTo(parent);
        this.window.setAlwaysOnTop(alwaysOnTop);
        this.window.toFront();
    }


    private JToolBar toolBar;

    /**
     * Rebuilds the bar from scratch, which also resets the checkbox state and modeButton, and adds
     * the new bar to the content pane.
     */
    final void refreshToolBar() {
        if (toolBar != null) {
            window.getContentPane().remove(toolBar);
        }
        toolBar = createToolBar();
        window.getContentPane().add(strings[59], toolBar);
    }

    /**
     * Revalidate and repaint after showing, so a reused window lays out any components changed
     * since it was last visible.
     */
    public void show() {
        window.setVisible(true);
        window.revalidate();
        window.repaint();
    }

    /**
     * Builds a fixed-layout bar from left to right: the mode toggle, export and an optional
     * import, the report button, the checkbox, and then glue followed by the two spinners and a
     * final button.
     */
    private JToolBar createToolBar() {
        JToolBar bar = new JToolBar(SwingConstants.HORIZONTAL);

        bar.setFloatable(false);
        final String fontType = strings[57];
        final String fontLimit = null;
        int iconSize = AppEnvironment.getIconSize();
        // A non-positive size from the environment falls back to 32 pixels for every button.
        if (iconSize <= 0) {
            iconSize = 32;
        }

        String fontEncoding = strings[111];
        String fontLocator = strings[108];
        String classLoader = strings[101];
        String description = strings[1];
        Messages tooltip = new Messages(strings[61]);
        ToolBarAction toolBarAction = new ToolBarAction(this, "");
        modeButton = ButtonFactory.createRadioButton(Messages.BUNDLE, fontEncoding, fontLocator, classLoader, description, fontType, fontLimit
            , toolBarAction, tooltip, iconSize);
        // The toggle starts in the same state as the static always-on-top flag.
        modeButton.setSelected(alwaysOnTop);
        bar.add(modeButton);

        JToolBar.Separator xSeparator = createSeparator();
        bar.add(xSeparator);

        String icon1 = strings[77];
        String icon2 = strings[12];
        String icon3 = strings[49];
        String icon4 = strings[25];

        Messages importTooltip = new Messages(strings[42]);

        // Although its tooltip variable is named for import, this button's action is exportAll.
        bar.add(ButtonFactory.createButton(null, icon1, icon2, icon3, icon4, fontType, fontLimit,
            ButtonFactory.createAction(this::exportAll), importTooltip, iconSize));

        // The second button, which calls importFile, is added only when the platform reports
        // import support.
        if (Platform.supportsImport()) {
            Messages importTooltip2 = new Messages(strings[94]);
            bar.add(ButtonFactory.createButton(null, icon1, icon2, icon3, icon4, fontType, fontLimit,
                ButtonFactory.createAction(this::importFile), importTooltip2, iconSize));
        }

        xSeparator = createSeparator();
        bar.add(xSeparator);

        String icon5 = strings[3];
        String icon6 = strings[88];
        String icon7 = strings[19];
        String icon8 = strings[52];

        String resultsTitle = strings[13];
        Messages resultsMessage = new Messages(resultsTitle);

        JButton rButton = ButtonFactory.createButton(null, icon5, icon6, icon7, icon8, fontType, fontLimit,
            ButtonFactory.createAction(this::showReport), resultsMessage, iconSize);

        final String showResults = strings[44];
        rButton.setName(showResults);

        // The report button starts disabled when the controller has no report yet.
        if (this.controller.getReport() == null) {
            rButton.setEnabled(false);
        }
        bar.add(rButton);


        // Reset together with the new checkbox, which starts unchecked, so the field and the box
        // start out agreeing; exportAll reads this field.
        selected = false;
        String selectedText = strings[6];
        JCheckBox hideFilterCheckbox = new JCheckBox(selectedText);
        hideFilterCheckbox.addActionListener(e -> selected = hideFilterCheckbox.isSelected());

        bar.add(hideFilterCheckbox);

        Component glue = Box.createHorizontalGlue();
        bar.add(glue);

        double initialValue = Preferences.getThreshold();
        double min = 1;
        double max = 10;
        double step = 1;
        // SpinnerNumberModel throws IllegalArgumentException if the stored value is outside 1 to
        // 10, so a saved threshold outside that range stops the bar from being built.
        SpinnerNumberModel model4 = new SpinnerNumberModel(initialValue, min, max, step);
        // Each change sends the value's text, for example "3.0", which applyThreshold parses back
        // to 3.0.
        model4.addChangeListener(e -> applyThreshold(model4.getValue().toString()));

        String text3 = strings[64];
        JLabel label = new JLabel(text3);
        bar.add(label);

        JSpinner spinner = new JSpinner(model4);
        // The maximum size keeps the spinner from stretching across the bar as the layout fills
        // it.
        spinner.setMaximumSize(new Dimension(150, 25));
        bar.add(spinner);


        // The same range rule holds here, with a range of 1 to 20.
        initialValue = Preferences.getScale();
        min = 1;
        max = 20;
        step = 1;
        SpinnerNumberModel model5 = new SpinnerNumberModel(initialValue, min, max, step);
        model5.addChangeListener(e -> applyScale(model5.getValue().toString()));

        String text4 = strings[80];
        label = new JLabel(text4);
        bar.add(label);

        spinner = new JSpinner(model5);
        spinner.setMaximumSize(new Dimension(150, 25));
        bar.add(spinner);


        String cPaneLabel = strings[70];
        String icon51 = strings[36];
        String icon52 = strings[36];
        String icon53 = strings[36];

        String nsLabel = strings[67];
        Messages nsMessage = new Messages(nsLabel);
        // This button is given a null action.
        JButton button = ButtonFactory.createButton(Messages.BUNDLE, cPaneLabel,
            icon51, icon52, icon53,
            fontType, fontLimit, null,
            nsMessage, iconSize);
        bar.add(button);

        return bar;
    }

    /**
     * Parses the spinner text and saves it as the scale; text that does not parse is logged and
     * the stored scale stays as it was.
     */
    private void applyScale(String text3) {
        try {
            double parsed = Double.parseDouble(text3);
            Preferences.setScale(parsed);
        } catch (NumberFormatException e) {
            String message = strings[81] + text3 + strings[90];
            AppLog.LOG.error(message);
        }
    }

    /**
     * Works in the same way as applyScale, but for the threshold preference.
     */
    private void applyThreshold(String text3) {
        try {
            double parsed = Double.parseDouble(text3);
            Preferences.setThreshold(parsed);
        } catch (NumberFormatException e) {
            String message = strings[22] + text3 + strings[79];
            AppLog.LOG.error(message);
        }
    }

    /**
     * Every separator in the bar uses this fixed 30 by 10 size.
     */
    private JToolBar.Separator createSeparator() {
        return new JToolBar.Separator(new Dimension(30, 10));
    }

    private boolean selected;



    /**
     * Handles the cursor keys, Home and End while navigation is enabled.
     *
     * @param event the Key event.
     * @return true if the key was handled, otherwise return false.
     */
    @Override
    public boolean handleKey(KeyEvent event) {
        // While navigation is enabled, returning true for End, Home and the four arrow keys marks
        // them as handled; all other keys return false.
        if(navigationEnabled) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.VK_END:
                case KeyEvent.VK_HOME:
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_UP:
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_DOWN:
                    return true;
            }
        }
        return false;
    }

    /**
     * Always the inverse of navigationEnabled.
     */
    @Override
    public boolean isNotNavigating() {
        return !navigationEnabled;
    }

    /**
     * Lets the user choose one file, reads its records into the tree model through the controller,
     * logs counts of bad and skipped records, and then reports a structural change.
     */
    private void importFile() {
        boolean releaseMode = isProduction();
        ExportFileChooser fileChooserWrapper = new ExportFileChooser(lastDirectory);
        fileChooserWrapper.setDialogTitle(strings[89]);
        fileChooserWrapper.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooserWrapper.setAcceptAllFileFilterUsed(false);
        FileNameExtensionFilter filter = new FileNameExtensionFilter(strings[28], strings[85], strings[83]);
        fileChooserWrapper.addChoosableFileFilter(filter);
        // Nothing happens unless the user approves a choice.
        int result = fileChooserWrapper.showDialog(this.window, strings[41]);
        if(result == JFileChooser.APPROVE_OPTION) {
            DataStore treeModel = Catalog.getStore();
            File file = fileChooserWrapper.getSelectedFile();
            // Returns without any message when no regular file was chosen.
            if (file == null || !file.isFile()) {
                return;
            }

            if(!file.exists()) {
                return;
            }


            // When Checks.isEmpty reports the list as empty, only the error in the else branch is
            // logged, and the tree is left unchanged.
            List<Record2> list = Record2.readAll(file.toPath());
            if (!Checks.isEmpty(list)) {
                Map recordMap = new HashMap<>();
                // A new header child is added under the root for each import that has records; the
                // grouped records are attached to it.
                FileDetails fileDetails = createModel(treeModel);
                List<String> tableNames = new ArrayList<>();
                int errorCount = 0;
                for (Record2 record : list) {
                    // Null records are counted in errorCount; outside release mode they are
                    // skipped.
                    if (record == null) {
                        errorCount++;
                        if (!releaseMode) {
                            continue;
                        }
                    }
                    // update the tree model with line entries
                    if (!controller.addRecord(record, treeModel, recordMap)) {
                        String tableName = record.getTableName();
                        tableNames.add(tableName);
                    }
                }

                // add recordMap to catalog
                for (Category tag : Category.values()) {
                    List values = (List) recordMap.get(tag);
                    controller.addRecords(tag, fileDetails, values);
                }

                if (errorCount > 0) {
                    AppLog.LOG.warn(errorCount + strings[75]);
                }
                int skippedCount = tableNames.size();
                if (skippedCount > 0) {
                    String message = skippedCount + strings[38];
                    AppLog.LOG.warn(message);
                    // print some of the names of the tables, for troubleshooting
                    String names = tableNames.stream().limit(5).collect(Collectors.joining(strings[35]));
                    if (skippedCount > 5) {
                        AppLog.LOG.warn(Checks.format(strings[14], new Object[]{names, skippedCount - 5}));
                    } else {
                        AppLog.LOG.warn(strings[51] + names + "");
                    }
                }

                String message = strings[0] + file.toString();
                AppLog.LOG.info(message);
                // flag that the structure has been modified
                fileDetails.getChangeNotifier().fireChange(ChangeType.STRUCTURE_MODIFIED, fileDetails, false, null);


            } else {
                String message = Checks.format(strings[84], new Object[]{file});
                AppLog.LOG.error(message);
            }
        }
    }

    @Override
    public JFrame get() {
        return window;
    }

    /**
     * Lets the user choose a folder, then runs the controller's export on a background thread
     * while a progress dialog is shown, and afterwards shows the results on the Swing thread.
     */
    private void exportAll() {
        ExportFileChooser fileChooserWrapper = new ExportFileChooser(lastDirectory);
        fileChooserWrapper.setDialogTitle(strings[58]);
        fileChooserWrapper.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooserWrapper.setAcceptAllFileFilterUsed(false);
        int result = fileChooserWrapper.showDialog(this.window, strings[99]);
        if(result == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooserWrapper.getSelectedFile();
            // A result that is not a directory ends the action before lastDirectory is changed.
            if (selectedFile == null || !selectedFile.isDirectory()) {
                return;
            }
            DataStore model = Catalog.getStore();
            model.getSchema();
            model.getLimits();
            lastDirectory = selectedFile;
            // Adds a new header node to the store for this export, in the same way as importFile.
            FileDetails file = createModel(model);
            TaskPanel taskPanel = (TaskPanel) this.host.getTaskPanel();
            ProgressDialog progressDialog = new ProgressDialog(taskPanel);
            progressDialog.setHeading(Messages.get(strings[18], new Object[0]));
            // Called by the export with a progress fraction; each call also resets the status
            // text.
            Consumer<Float> consumer = f -> {
                progressDialog.setProgress(f);
                progressDialog.setStatus(Messages.get(strings[106], new Object[0]));
            };
            // Nothing is queued, and no dialog is started, when the controller is missing.
            if(this.controller != null) {
                taskPanel.addTask(progressDialog);
                progressDialog.start();
                // runAsync uses the common fork-join pool, so the export never blocks the event
                // thread; selected passes the checkbox state into it.
                CompletableFuture.runAsync(() -> controller.export(selectedFile, file, selected, consumer))
                .thenApplyAsync(unused -> {
                    ResultsDialog resultsDialog = new ResultsDialog(window, controller);
                    resultsDialog.display();

                    // Updates the report from the controller's state after the export, before the
                    // button tied to the report is enabled.
                    this.controller.getReport().update(this.controller.getEntries(), this.controller.getGroups(), this.controller.getSettings());
                    // re-enable the named toolbar button
                    for (Component component : toolBar.getComponents()) {
                        if (!strings[72].equals(component.getName())) {
                            continue;
                        }
                        if (!component.isEnabled()) {
                            component.setEnabled(true);
                        }
                    }

                    progressDialog.setStatus(Messages.get(strings[20], new Object[0]));
                    taskPanel.removeTask(progressDialog);
                    return true;
                }, SwingUtilities::invokeLater).exceptionallyAsync(ex -> {
                    AppLog.LOG.error(AppLog.stackTrace(ex));
                    taskPanel.removeTask(progressDialog);
                    // Exceptions from the async chain arrive wrapped, so the message shown comes
                    // from the cause.
                    JOptionPane.showMessageDialog(window, ex.getCause().getMessage(), "", JOptionPane.ERROR_MESSAGE);
                    return false;
                }, SwingUtilities::invokeLater);
            }
        }
    }

    /**
     * Shows the results dialog.
     */
    private void showReport() {
        // Creates a new dialog on each click, using the controller's current state.
        ResultsDialog d = new ResultsDialog(this.window, this.controller);
        d.display();
    }


    /**
     * Adds a child under the store root that carries the tag's key and title, a 0L value and the
     * values from ClockSource, and returns that child's FileDetails.
     */
    private FileDetails createModel(DataStore treeModel) {
        final ElementTag headerTag = ElementTag.TagElements;
        PropertyMap headerValueMap = ClockSource.valuesFor(headerTag);
        Item root = treeModel.getRoot();
        return root.addChild(headerTag.getKey(), headerTag.getTitle(), 0L, headerValueMap).getFileDetails();
    }

    /**
     * This function builds the summary text.
     *
     * @return reformatted summary.
     */
    public String buildSummary() {
        // Joins table entries and four icon descriptions into a single text, with a line break
        // after each section, in a fixed order.
        String startColor = strings[4];
        boolean releaseMode = isProduction();
        String white = strings[91];
        // Every section ends with this pair, which is the white entry followed by a break entry.
        final String lineBreak = white + strings[82];
        String TEMPLATE = strings[102];
        TEMPLATE += strings[17];
        TEMPLATE += strings[9];
        TEMPLATE += strings[32];
        TEMPLATE += strings[31];
        TEMPLATE += strings[104];
        TEMPLATE += strings[10];
        TEMPLATE += strings[16];
        TEMPLATE += strings[76] + startColor + strings[105];
        TEMPLATE += strings[60];
        TEMPLATE += strings[107];
        TEMPLATE += strings[97];
        TEMPLATE += lineBreak;
        TEMPLATE += strings[110];

        // The two settings values are formatted once and reused across several sections.
        String c1 = String.format(strings[92], Settings.getPrimaryValue());
        String c2 = String.format(strings[34], Settings.getSecondaryValue());
        TEMPLATE += strings[100]  + lookupDescription(strings[21]) + strings[95] + white;
        TEMPLATE += strings[43];
        TEMPLATE += strings[98] + c2 + strings[71];
        TEMPLATE += lineBreak;
        TEMPLATE += strings[23] + lookupDescription(strings[56])  + strings[45] + white;
        TEMPLATE += strings[65]  + c1
            + strings[37]
            + c2 + strings[93];
        TEMPLATE += strings[24];
        TEMPLATE += lineBreak;

        TEMPLATE += strings[23] + lookupDescription(strings[74])  + strings[45] + white;
        TEMPLATE += strings[63]  + c1 + strings[46];
        TEMPLATE += lineBreak;
        TEMPLATE += strings[73];
        TEMPLATE += strings[54];
        TEMPLATE += strings[29];
        TEMPLATE += strings[78];
        TEMPLATE += strings[40];
        TEMPLATE += lineBreak;

        TEMPLATE += strings[2] + strings[23] + lookupDescription(strings[26])  + strings[45] + white;
        TEMPLATE += strings[86];
        TEMPLATE += lineBreak;
        TEMPLATE += strings[23] + lookupDescription(strings[48])  + strings[45] + white;
        TEMPLATE += strings[53];
        TEMPLATE += lineBreak;
        TEMPLATE += strings[54];
        TEMPLATE += strings[54];
        TEMPLATE += strings[29];
        TEMPLATE += strings[78];
        TEMPLATE += strings[96];
        TEMPLATE += strings[54];
        TEMPLATE += strings[87];
        TEMPLATE += lineBreak;
        TEMPLATE += strings[33];
        TEMPLATE += strings[15];
        // The shared counter is raised on each call only in production, meaning when debug mode is
        // off.
        if(releaseMode) {
            int count = Counter.getCount();
            Counter.setCount(++count);
        }
        return TEMPLATE;
    }

    /**
     * Gets the description of the icon stored in Settings.iconPaths under the key, at size 32;
     * when there is none, the key is logged and an empty string is returned, so the summary still
     * builds.
     */
    private String lookupDescription(String key) {
        String description = IconFactory.create("", (String) Settings.iconPaths.get(key), 32).getDescription();
        if(description != null) {
            // Replaces one table entry with another throughout the description before it is
            // returned.
            description  =  description.replace (strings[7], strings[8]);
            return description;
        }
        String message = strings[68] + key;
        AppLog.LOG.error(message);
        return "";
    }

    // decoded string constants
    private static final String[] strings;

    static {
        // Fills the strings table with 112 slots before any instance code runs; later fields in
        // this block use it, so it must be assigned first.
        String[] decoded = new String[112];
        int count = 0;

        // Debug mode starts on, so isProduction returns false until setDebugMode(false) is called.
        setDebugMode(true);
        String key = "";
        int keyLength = "".length();
        char nextChunk = 27;
        int counter = -1;
        int keyModifier = 46;
        boolean lastPart = false;
        // Reads chunks from a key block: each chunk is preceded by a character that gives the
        // length of the next one, except for the first, whose length is set in code (27, or 15 in
        // the second block).
        while (true) {
            // A key with no characters fills every remaining slot with an empty string and stops,
            // so no entry is left null.
            if (key.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            counter++;
            // extract the next chunk
            char[] data = key.substring(counter, counter + nextChunk).toCharArray();
            int index = 0;
            do {
                // Each character is XORed with the block's modifier combined with the repeating
                // mask for its position.
                data[index] = (char) (data[index] ^ (keyModifier ^ xorMask(index)));
                index++;
            } while (index < data.length);
            decoded[count++] = new String(data).intern();
            counter += nextChunk;
            // The chunk is decoded first and the bounds are checked only afterwards, so each pass
            // decodes a chunk before testing whether the block has run out.
            if (counter < keyLength) {
                nextChunk = key.charAt(counter);
                continue;
            }
            if (lastPart) {
                break;
            }
            // switch over to the second block
            key = "";
            keyLength = "".length();
            nextChunk = 15;
            counter = -1;
            keyModifier = 105;
            lastPart = true;
        }
        strings = decoded;
        lastDirectory = null;
        alwaysOnTop = false;
        windowSize = new Dimension(1000, 800);
        // Runs after strings is assigned, because the default filter key is taken from the table.
        filterKeys = new String[]{strings[39]};
    }

    /**
     * Gives a mask that repeats every seven positions; for example, index 9 gives 9 % 7 = 2, the
     * third case.
     */
    private static int xorMask(int index) {
        switch (index % 7) {
            case 0:
                return 82;
            case 1:
                return 123;
            case 2:
                return 51;
            case 3:
                return 46;
            case 4:
                return 54;
            case 5:
                return 59;
            default:
                return 37;
        }
    }

    private static boolean debugMode;

    public static void setDebugMode(boolean mode) {
        debugMode = mode;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Production is defined only as debug mode being off; both buildSummary and importFile check
     * it.
     */
    public static boolean isProduction() {
        boolean mode = isDebugMode();
        return !mode;
    }

}
