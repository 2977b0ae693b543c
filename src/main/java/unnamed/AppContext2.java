package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.awt.Component;
import java.awt.Frame;
import java.util.function.Consumer;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.JFrame;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

/** The running program as its start sees it: how it talks to the user and how it runs a project. */
public abstract class AppContext2 implements Detector {

    public static boolean debugMode;

    /** True when the program runs for its developers: in debug mode. */
    public static boolean readFlag() {
        return debugMode;
    }

    /** The value the reader gives, or the fallback when it fails. */
    public static <T> T read(java.util.function.Supplier<T> reader, T fallback) {
        try {
            return reader.get();
        } catch (RuntimeException exception) {
            AppLog.logger.debug(AppLog.stackTrace(exception));
            return fallback;
        }
    }

    private static final List<Consumer<Object>> exitListeners = new ArrayList<>();

    private static final List<ChangeListener2> exitListenerNames = new ArrayList<>();

    public static void setLogLevel(Level level) {
        Configurator.setRootLevel(level);
    }

    public static Level getLogInfo() {
        return AppLog.logger.getLevel();
    }

    /** Adds a listener called when the program ends, with the name it is known by. */
    public static void addExitListener(Consumer<Object> listener, ChangeListener2 name) {
        synchronized (exitListeners) {
            if (exitListeners.isEmpty()) {
                // the program ends by System.exit on many paths (a dialog's close box, an exit code): the listeners run there too
                Runtime.getRuntime().addShutdownHook(new Thread(() -> runExitListeners(getCurrent())));
            }
            exitListeners.add(listener);
            exitListenerNames.add(name);
        }
    }

    /** Calls each exit listener once, with the context that ends. */
    private static void runExitListeners(Object context) {
        final List<Consumer<Object>> listeners;
        synchronized (exitListeners) {
            listeners = new ArrayList<>(exitListeners);
            exitListeners.clear();
            exitListenerNames.clear();
        }
        listeners.forEach(listener -> listener.accept(context));
    }

    public abstract boolean initialize();

    public abstract void showMessage(Messages message, Messages detail, Severity severity, Icon icon);

    public abstract boolean handleReply(Messages message, Messages detail, Severity severity);

    public abstract boolean isGraphical();

    public abstract ItemModel chooseItem(Map<String, String> args, AppSettings settings, RecordStore store);

    public abstract ExitCode runWith(AppSettings settings, ItemModel item, Map<String, String> args);

    public void reportError(Messages message, Messages detail, Severity severity, Icon icon) {
        AppLog.logger.error(message + " " + detail);
        showMessage(message, detail, severity, icon);
    }

    public void displayMessage(Messages message, Messages detail, Severity severity, Icon icon) {
        showMessage(message, detail, severity, icon);
    }

    public boolean askQuestion(Messages message, Messages detail, Severity severity) {
        return handleReply(message, detail, severity);
    }

    public boolean isCreatorMode() {
        return false;
    }

    public boolean checkReady() {
        return true;
    }

    public void onStateChanged(ActionType2 action, Object data) {
    }

    /** The listeners told of the changes of the model. */
    protected final List<ChangeListener2> changeListeners = new ArrayList<>();

    public void addChangeListener(ChangeListener2 listener) {
        changeListeners.add(listener);
    }

    /** Tells the context of the action with its properties; the answer is true (a close of a POV window closes its content's windows). */
    public Object dispatch(ActionType2 action, PropertyMap properties) {
        onStateChanged(action, properties);
        if (action == ActionType2.CLOSE_POV_WINDOW) {
            for (java.util.Map.Entry<String, Object> entry : properties.entrySet()) {
                if (entry.getValue() instanceof AppContext) {
                    ((AppContext) entry.getValue()).close();
                }
            }
        }
        return Boolean.TRUE;
    }

    /** Ends the session: every exit listener is called. */
    public void shutdown() {
        runExitListeners(this);
    }

    /** Display switches of the program, read and written by {@link Option}. */
    public static boolean showGrid, snapToGrid, autoScale, smoothing, clipPlanes, fastRender, lightingOn, shadows,
            antialias, vsync, wireframe, cullBack, depthTest, blendOn, texturesOn, fogOn, soundOn, mirrored, inverted,
            labelsOn, axesOn;

    private double rangeMin;

    private double rangeMax;

    private double domainMin;

    private double domainMax;

    /** The 3D display settings of the context (shininess, colours, scales), read by {@link AppearanceStyles#loadSettings}. */
    private final PropertyMap properties = new PropertyMap();

    /** The canvas the nudge panel (TransformPanel) works on, made on first use. */
    private Canvas nudgeCanvas;

    public Canvas k() {
        if (nudgeCanvas == null) {
            nudgeCanvas = new Canvas();
        }
        return nudgeCanvas;
    }

    public PropertyMap getProperties() {
        return properties;
    }

    public boolean isWireframe() {
        return wireframe;
    }

    /** The context of this run, once made. */
    public static AppContext2 getCurrent() {
        return AppContext3.getCurrent();
    }

    public static AppContext2 current() {
        return getCurrent();
    }

    private String zipName;

    /** The name the context's exports take in their archive; none unless set. */
    public String getZipName() {
        return zipName;
    }

    /** A flag whose meaning the code does not show: set while a modal dialog of the program is shown. */
    private boolean started;

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** The program's window that is shown, or null when there is none. */
    public JFrame getFrame() {
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof JFrame && frame.isShowing()) {
                return (JFrame) frame;
            }
        }
        return null;
    }

    public Component getComponent() {
        return getFrame();
    }

    /** Paints the program's window again. */
    public void refresh() {
        final Component component = getComponent();
        if (component != null) {
            component.repaint();
        }
    }

    /** Told that what the program shows has changed: its window is painted again. */
    public void notifyChanged(Object source) {
        refresh();
    }

    /** The user's stored preferences of the program. */
    public Preferences getPreferences() {
        return Preferences.userNodeForPackage(AppContext2.class);
    }

    /** Sets the upper end of the value range; the flag's meaning the code does not show. */
    public void setRangeMax(double value, boolean flag) {
        rangeMax = value;
    }

    public void setRangeMin(double value, boolean flag) {
        rangeMin = value;
    }

    public void setDomainMax(double value, boolean flag) {
        domainMax = value;
    }

    public void setDomainMin(double value, boolean flag) {
        domainMin = value;
    }

    /** The selection the scene's commands work on; none until one is made. */
    private Object selection;

    /** The scene parts whose commands run. */
    private final List<Object> commands = new ArrayList<>();

    public Object getSelection() {
        return selection;
    }

    /** The progress bar the context shows long tasks in: a context shows none of its own. */
    public LoadingProgress getProgress() {
        return null;
    }

    /** The selection when it is an item of the scene, else null. */
    @Override
    public ExportItem getSelectedItem() {
        return selection instanceof ExportItem ? (ExportItem) selection : null;
    }

    /** Runs the exported object's command on the selection: it is among the running ones. */
    public void execute(ExportItem item, Object selection, Object options) {
        if (item != null && !commands.contains(item)) {
            commands.add(item);
        }
    }

    public void execute(CellValue value, Object selection) {
        execute(value.getExport(), selection, null);
    }

    /** Runs the exported object's command for an editor, on the current selection. */
    public void execute(ExportItem item, EditorContext context) {
        execute(item, getSelection(), null);
    }

    /** Stops the part's command. */
    public void remove(Component2 part) {
        commands.remove(part);
    }

    private static final WindowRegistry windowRegistry = new WindowRegistry();

    /** The program's dialogs that are open. */
    public static WindowRegistry getWindowRegistry() {
        return windowRegistry;
    }

    /** The open modal dialogs: the windows of the registry. */
    public static WindowRegistry getModalStack() {
        return getWindowRegistry();
    }

    /** The licence session of the running program. */
    public static Helpers getSession() {
        return AppSettings.getInstance().getHelpers();
    }

    /** The program's configuration. */
    public static ConfigSource getConfig() {
        return Catalog.getConfigSource();
    }

    public static AppContext2 getInstance() {
        return getCurrent();
    }

    public static AppContext2 getMainContext() {
        return getCurrent();
    }

    public JFrame getMainFrame() {
        return getFrame();
    }

    /** Registers an open dialog of the program (a window; other objects are not kept). */
    public void register(Object dialog) {
        if (dialog instanceof java.awt.Window) {
            windowRegistry.register((java.awt.Window) dialog);
        }
    }

    public void unregister(Object dialog) {
        if (dialog instanceof java.awt.Window) {
            windowRegistry.unregister((java.awt.Window) dialog);
        }
    }

    public void attach(Object dialog) {
        register(dialog);
    }

    /** The workspace whose create mode a press in a view makes (its create-mode strip names it), or null. */
    OptionContext createModes;

    /** The tool the user works with now; none until one is taken. */
    private BaseTool2 activeTool;

    public BaseTool2 getActiveTool() {
        return activeTool;
    }

    public BaseTool2 getTool() {
        return getActiveTool();
    }

    /** The context of this run is the active one. */
    public boolean isActive() {
        return this == getCurrent();
    }

    /** 3D views exist only in a graphical run. */
    public boolean is3DEnabled() {
        return isGraphical();
    }

    /** Opens the part for editing: it becomes the selection and the window is painted again. */
    public void edit(Component2 part, Object target, boolean replace, boolean mode) {
        selection = part;
        Catalog.editedPart = part;
        // the nudges move the part in the first mode it takes
        EditState.p().transformMode = java.util.Arrays.stream(TransformMode.values())
                .filter(m -> part != null && part.a(m, EditState.p().r)).findFirst().orElse(TransformMode.DEFAULT);
        notifyChanged(part);
    }

    /** Opens the shape: it becomes the selection, the views are told and the window is painted again. */
    public void open(BaseShape shape, Object target, boolean replace, int mode) {
        selection = shape;
        getEventBus().publish(new SceneEvent(SceneEventType.SELECTION_CHANGED, shape)); // the views show it
        notifyChanged(shape);
    }

    /** Opens the shape with the tool: the tool becomes the active one. */
    public void openWithTool(BaseShape shape, BaseTool2 tool, Object target) {
        activeTool = tool;
        open(shape, target, false, SettingsManager.DEFAULT_MODE);
    }

    /** Runs the cell's command with the tool on the selection. */
    public void applyTool(CellValue value, BaseTool2 tool) {
        activeTool = tool;
        execute(value, getSelection());
    }

    public void detach(Object dialog) {
        unregister(dialog);
    }

    /** Images wider than the settings allow are taken only where the run allows UHD images; none does here. */
    public boolean isUhdSupported() {
        return false;
    }

    /** Opens the scan result: it becomes the selection and the window is painted again. */
    public void open(ScanResult result) {
        selection = result;
        notifyChanged(result);
    }

    private static final SceneEventBus eventBus = new SceneEventBus();

    /** The bus that hands scene and object events to the views. */
    public static SceneEventBus getEventBus() {
        return eventBus;
    }

    private final Bundle bundle = new Bundle();
    {
        bundle.put(ViewerPanel.POSITION_KEY, new int[2]); // a view starts at the origin of its window; no layout is saved
    }

    /** The saved values of the views (window layout). */
    public Bundle getBundle() {
        return bundle;
    }

    private final ResourcePaths resources = new ResourcePaths();

    public ResourcePaths getResources() {
        return resources;
    }

    private ViewState activeView;

    public void setActiveView(ViewState view) {
        this.activeView = view;
    }

    private boolean foreignStationsVisible;

    public boolean isForeignStationsVisible() {
        return foreignStationsVisible;
    }

    public void setForeignStationsVisible(boolean visible, boolean refresh) {
        this.foreignStationsVisible = visible;
        if (refresh) {
            refresh();
        }
    }

    private final java.util.Map<ViewMode, Boolean> pointCloudVisible = new java.util.EnumMap<>(ViewMode.class);

    /** Shows or hides the point cloud in the views of the mode. */
    public void setPointCloudVisible(boolean visible, ViewMode mode) {
        pointCloudVisible.put(mode, visible);
        refresh();
    }

    /** Whether the point cloud is shown in the views of the mode, or null when it was never set. */
    public Boolean isPointCloudVisible(ViewMode mode) {
        return pointCloudVisible.get(mode);
    }

    /** Shows the highlighted element on the 2D view. */
    public void localizeOn2D(Highlight2 highlight, boolean select, boolean center) {
        notifyChanged(highlight);
    }

    /** Copies what the canvas shows on screen to the clipboard as an image. */
    public void takeScreenshot(SceneCanvas canvas) {
        if (canvas == null || !canvas.isShowing()) {
            return;
        }
        try {
            java.awt.Rectangle bounds = new java.awt.Rectangle(canvas.getLocationOnScreen(), canvas.getSize());
            final java.awt.image.BufferedImage image = new java.awt.Robot().createScreenCapture(bounds);
            java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.Transferable() {
                @Override
                public java.awt.datatransfer.DataFlavor[] getTransferDataFlavors() {
                    return new java.awt.datatransfer.DataFlavor[] {java.awt.datatransfer.DataFlavor.imageFlavor};
                }

                @Override
                public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor flavor) {
                    return java.awt.datatransfer.DataFlavor.imageFlavor.equals(flavor);
                }

                @Override
                public Object getTransferData(java.awt.datatransfer.DataFlavor flavor)
                        throws java.awt.datatransfer.UnsupportedFlavorException {
                    if (!isDataFlavorSupported(flavor)) {
                        throw new java.awt.datatransfer.UnsupportedFlavorException(flavor);
                    }
                    return image;
                }
            }, null);
        } catch (java.awt.AWTException | RuntimeException e) {
            AppLog.logger.error(AppLog.stackTrace(e));
        }
    }

    /** Hides the program's open tool windows (before a file chooser opens over them). */
    public void hideAll() {
        windowRegistry.hideAll();
    }

    private boolean sharing;
    private boolean autoSave;

    /** Whether the project is shared, and whether it is saved on its own (the preferences' general tab). */
    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    /** The owner of what is made in this context: the user running the program. */
    public String getOwnerId() {
        return System.getProperty("user.name");
    }

    /** Records the action done to the item, telling the views of the change. */
    public void record(ActionType2 action, Object item) {
        notifyChanged(item);
    }
}
