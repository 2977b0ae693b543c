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
        return ExitCode.SUCCESS;
    }

    /** An error is shown, then, with windows, the log of the day, so that the user sees what went before it. */
    @Override
    public void reportError(Messages message, Messages detail, Severity severity, Icon icon) {
        super.reportError(message, detail, severity, icon);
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
}
