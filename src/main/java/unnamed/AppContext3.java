package unnamed;

import java.util.Map;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/** The program with its windows: the context of a normal start. */
public class AppContext3 extends AppContext2 {

    @Override
    public boolean initialize() {
        return true;
    }

    @Override
    public void showMessage(Messages message, Messages detail, Severity severity, Icon icon) {
        JOptionPane.showMessageDialog(null, detail == null ? message.toString() : detail.toString(), message.toString(),
                severity == Severity.ERROR ? JOptionPane.ERROR_MESSAGE : JOptionPane.WARNING_MESSAGE, icon);
    }

    @Override
    public boolean handleReply(Messages message, Messages detail, Severity severity) {
        return JOptionPane.showConfirmDialog(null, detail == null ? message.toString() : detail.toString(), message.toString(),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }

    @Override
    public boolean isGraphical() {
        return true;
    }

    /** Tells the context of the action (as {@link #dispatch}). */
    public void perform(ActionType2 action, PropertyMap properties) {
        dispatch(action, properties);
    }

    /** Whether the session's mode (DividerToolBar's mode toggle) is on. */
    public boolean isModeActive() {
        return getSession() != null && getSession().isModeActive();
    }

    /** The main view of the program: the context with its windows. */
    public AppContext3 getMainView() {
        return this;
    }

    /** The window that owns the dialogs of the main view, or null when none is shown. */
    public DialogOwner getDialogOwner() {
        final javax.swing.JFrame frame = getFrame();
        return frame instanceof DialogOwner ? (DialogOwner) frame : null;
    }

    protected AppPanel createPanel(AppSettings appSettings, String name, Language language) {
        return null;
    }

    /** Chooses the project to open in the project dialog: the folder confirmed there, or null when it is cancelled. */
    protected Language chooseFile(AppSettings appSettings, RecordStore recordStore, Language current) {
        final ProjectDialog dialog = new ProjectDialog(appSettings, recordStore, current);
        return dialog.saved ? Language.load(recordStore.getOrCreateRecord(appSettings, dialog.getProject()).getPath(), true) : null;
    }

    @Override
    public ItemModel chooseItem(Map<String, String> args, AppSettings settings, RecordStore store) {
        final Language language = chooseFile(settings, store, null);
        return language == null ? null : new ItemModel(language);
    }

    @Override
    public ExitCode runWith(AppSettings settings, ItemModel item, Map<String, String> args) {
        final SplashWindow splash = new SplashWindow(settings, item.getLanguage().getName(), item.getLanguage());
        splash.setVisible(true);
        splash.setStatus(item.getLanguage().getPath().toString());
        createPanel(settings, item.getLanguage().getName(), item.getLanguage());
        PluginLoader.INSTANCE.scanFiles(new java.io.File(AppEnvironment.getInstance().getDataDirectory()));
        splash.setProgress(0.5);
        final PropertyMap properties = new PropertyMap();
        settings.getProperties().forEach(properties::put);
        AppSettings2.loadSettings(properties);
        final MainFrame frame = new MainFrame(this, properties);
        frame.addWindowListener(new ExitOnCloseAdapter(frame));
        frame.setVisible(true);
        onStateChanged(ActionType2.APP_READY, item);
        splash.setProgress(1);
        splash.hideWindow();
        openWorkspace(item);
        return ExitCode.SUCCESS;
    }

    /**
     * Makes the workspace over the shown main window; the open project, with its files, waits there to be published, and
     * its folder is opened in a view (ViewerPanel2's), which becomes the view of the project's controller.
     */
    public OptionContext openWorkspace(ItemModel item) {
        final java.io.File[] files = item.getLanguage().getDirectory().toFile().listFiles(java.io.File::isFile);
        PublishDialog.enqueueProject(new Project2(item.getLanguage().getName(), files == null ? java.util.List.of()
                : java.util.Arrays.stream(files).map(java.io.File::toPath).collect(java.util.stream.Collectors.toList())));
        final OptionContext workspace = new OptionContext(this);
        new ViewerPanel2(this, Catalog.getInstance().find(item.getLanguage().getDirectory().toString()), null);
        return workspace;
    }

    /** An error is shown, then, with windows, the log of the day, so that the user sees what went before it. */
    @Override
    public void reportError(Messages message, Messages detail, Severity severity, Icon icon) {
        super.reportError(message, detail, severity, icon);
        if (icon != null && icon == Platform.getSupportLink() && App.getInstance().getComponent(Language.class) != null) {
            new ReportMailer(AppSettings.getInstance()).buildAndSendReport();
        }
        if (isGraphical()) {
            LogViewer.showFile(LogViewer.findLogFile(AppSettings.getInstance()), AppSettings.getInstance());
        }
    }

    /** What answers a later start's call, once this one runs. */
    public AppContext3 getRemoteHandler() {
        return this;
    }

    private static AppContext3 current;

    private final Options4 options = new Options4();

    public AppContext3() {
        current = this;
    }

    /** The windowed context of this run, once made. */
    public static AppContext3 getCurrent() {
        return current;
    }

    public static AppContext3 getInstance() {
        return getCurrent();
    }

    public Options4 getOptions() {
        return options;
    }

    private Document4 document;

    private final PropertyMap iconPaths = new PropertyMap();

    /** Attaches the main window's controller: the document items are opened in. */
    public void attach(Document4 document) {
        this.document = document;
    }

    /** The resource paths of the icons, by name. */
    public PropertyMap getIconPaths() {
        return iconPaths;
    }

    /** Opens the item in the attached document: it joins the document's scene. */
    public void open(ExportItem item, Object target, boolean replace, int mode) {
        if (document != null && item != null && !document.getSceneNodes().contains(item)) {
            document.getSceneNodes().add(item);
        }
    }

    private SessionTree treeView;

    /** The session's tree of entries, made when first asked for. */
    public SessionTree getTreeView() {
        if (treeView == null) {
            treeView = new SessionTree();
        }
        return treeView;
    }

    /** The filters offered over the session's tree: the code names none. */
    public String[] getItems() {
        return new String[0];
    }

    /** The supplier of the session's entries: the code sets up none. */
    public Provider getProvider() {
        return null;
    }

    /** Opens the folder at the path in the session's tree. */
    public void openPath(java.nio.file.Path path) {
        getTreeView().open(path);
    }

    /** Closes what the session's tree shows. */
    public void closeDocument() {
        getTreeView().close();
    }

    /** The entry picked in the session's tree, or null when none is. */
    public EntryInfo loadEntryInfo() {
        return getTreeView().getSelectedEntry();
    }

    private static final ProjectView projectView = new ProjectView();

    private final ProjectManager projectManager = new ProjectManager();

    private int shownDialogs;

    /** What the open project sets for its dialogs. */
    public static ProjectView getProjectView() {
        return projectView;
    }

    public ProjectManager getProjectManager() {
        return projectManager;
    }

    public java.awt.Frame getMainWindow() {
        return getFrame();
    }

    public javax.swing.JFrame getParentFrame() {
        return getFrame();
    }

    /** The context that holds the main window: this one. */
    public AppContext3 getWindowHost() {
        return this;
    }

    /** A dialog of the main window was shown. */
    public void onShown() {
        shownDialogs++;
    }

    /** A dialog of the main window was hidden. */
    public void onHidden() {
        shownDialogs = Math.max(0, shownDialogs - 1);
    }

    /** Shows the message with its title and details over the parent. */
    public void showMessage(java.awt.Component parent, Messages title, Messages message, String details) {
        JOptionPane.showMessageDialog(parent, message + "\n" + details, title.toString(), JOptionPane.INFORMATION_MESSAGE);
    }

    private final java.util.List<BaseTool2> viewers = new java.util.ArrayList<>();

    private final PropertyMap properties = new PropertyMap();

    private DetailLevel detailLevel;

    /** The security of the open project, or null when none is open. */
    public ProjectInstance getProject() {
        Document3 session = App.getSession();
        return session instanceof Language ? ((Language) session).getSecurity() : null;
    }

    /** True once a project is open. */
    public boolean isLoaded() {
        return App.getSession() != null;
    }

    /** Shows the open project anew in every viewer. */
    public void reload() {
        refresh();
        for (BaseTool2 viewer : new java.util.ArrayList<>(viewers)) {
            viewer.loadContent();
        }
    }

    public DetailLevel getDetailLevel() {
        return detailLevel;
    }

    public void addViewer(BaseTool2 viewer) {
        viewers.add(viewer);
    }

    public void removeViewer(BaseTool2 viewer) {
        viewers.remove(viewer);
    }

    public void addListener(ChangeListener2 listener) {
        addChangeListener(listener);
    }

    public void removeListener(ChangeListener2 listener) {
        changeListeners.remove(listener);
    }

    /** Tells of a change: a change of the 3D view shows every viewer anew. */
    public void fireChange(ChangeType type, Object source) {
        if (type == ChangeType.UPDATE_3DVIEW) {
            for (BaseTool2 viewer : new java.util.ArrayList<>(viewers)) {
                viewer.refresh();
            }
        }
        notifyChanged(source);
    }

    /** The settings of the main window's views, by key. */
    public PropertyMap getProperties() {
        return properties;
    }

    /** Shows the highlight in the views that hold it; {@code select} selects it, {@code focus} brings its window up. */
    public void showHighlight(Highlight2 highlight, boolean select, boolean focus) {
        AppContext content = App2.find(highlight);
        if (content != null) {
            content.reload();
            if (focus) {
                content.requestFocusInWindow();
            }
        }
    }

    /** Tells the main window's parts of the event on the channel. */
    public void broadcast(Conduit2 channel, Object source) {
        notifyChanged(source);
    }

    private final PropertyMap tableSettings = new PropertyMap();

    private TaskPanel taskPanel;

    /** The settings put on the tables of the windows; none is set. */
    public PropertyMap getTableSettings() {
        return tableSettings;
    }

    /** The panel of the running tasks, made on first use. */
    public synchronized javax.swing.JPanel getTaskPanel() {
        if (taskPanel == null) {
            taskPanel = new TaskPanel();
        }
        return taskPanel;
    }

    public void registerDialog(java.awt.Window dialog) {
        register(dialog);
    }

    public void unregisterDialog(java.awt.Window dialog) {
        unregister(dialog);
    }

    // The 3D view's colour settings and the viewers' values, as the view settings dialog sets them.

    private final java.util.List<SceneCanvas> canvases = new java.util.ArrayList<>();
    private final java.util.List<KeyHandler> keyHandlers = new java.util.ArrayList<>();
    private java.awt.Color color = java.awt.Color.WHITE;
    private double size;
    private float intensity;
    private boolean enabled;
    private double scale;
    private double offset;
    private double distance;
    private double directValue;

    /** The settings of the views, by key: the same as {@link #getProperties()}. */
    public PropertyMap getSettings() {
        return getProperties();
    }

    /** Registers the item; a canvas is also listed among the viewers' canvases. */
    @Override
    public void register(Object item) {
        super.register(item);
        if (item instanceof SceneCanvas && !canvases.contains(item)) {
            canvases.add((SceneCanvas) item);
        }
    }

    /** The canvases of the viewers. */
    public java.util.List<SceneCanvas> getCanvases() {
        return canvases;
    }

    /** The view becomes the active one, also for the open project's controller. */
    @Override
    public void setActiveView(ViewState view) {
        super.setActiveView(view);
        final AppController controller = getActiveController();
        if (controller != null) {
            controller.setActiveView(view);
        }
    }

    /** The controller of the open project, or null when none is open. */
    public AppController getActiveController() {
        ProjectInstance project = getProject();
        return project == null ? null : project.getController();
    }

    /** The window takes the keys typed while it is active. */
    public void addKeyHandler(KeyHandler handler) {
        if (!keyHandlers.contains(handler)) {
            keyHandlers.add(handler);
        }
    }

    public void removeKeyHandler(KeyHandler handler) {
        keyHandlers.remove(handler);
    }

    /** With {@code refresh}, every viewer and canvas shows the new values. */
    private void viewChanged(boolean refresh) {
        if (refresh) {
            for (SceneCanvas canvas : new java.util.ArrayList<>(canvases)) {
                canvas.setUpToDate(false);
            }
            fireChange(ChangeType.UPDATE_3DVIEW, this);
        }
    }

    public java.awt.Color getColor() {
        return color;
    }

    public void setColor(java.awt.Color color, boolean refresh) {
        this.color = color;
        viewChanged(refresh);
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size, boolean refresh) {
        this.size = size;
        viewChanged(refresh);
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity, boolean refresh) {
        this.intensity = intensity;
        viewChanged(refresh);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Switches the 3D colouring on (1) or off (0). */
    public void setEnabled(int enabled, boolean refresh) {
        this.enabled = enabled != 0;
        viewChanged(refresh);
    }

    public void setScale(double scale, boolean refresh) {
        this.scale = scale;
        viewChanged(refresh);
    }

    public void setOffset(double offset, boolean refresh) {
        this.offset = offset;
        viewChanged(refresh);
    }

    public void setDistance(double distance, boolean refresh) {
        this.distance = distance;
        viewChanged(refresh);
    }

    /** The distance as it is read from the settings: the same as {@link #setDistance(double, boolean)}. */
    public void setInitialValue(double distance, boolean refresh) {
        setDistance(distance, refresh);
    }

    public void setDirectValue(double value, boolean refresh) {
        this.directValue = value;
        viewChanged(refresh);
    }

    public void onShow() {
        onShown();
    }

    public void onHide() {
        onHidden();
    }
}
