package unnamed;

import bibliothek.gui.DockFrontend;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.frontend.Setting;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;

/** The docking workspace of the main window: its dock frontend and station, its viewers and their settings dialog. */
public class OptionContext {

    private final AppContext3 application;
    private final DockFrontend controller;
    private final SplitDockStation station = new SplitDockStation();
    private final List<ViewerDockable> viewers = new ArrayList<>();
    private final Set<DockableBase> active = new LinkedHashSet<>();
    private ViewSettingsDialog settingsDialog;
    /** The message cards of the workspace: a card of its own and the card of the program's holder, whose action button sends the feedback (its reply lands in the card). */
    private final ComboPanel messages = new ComboPanel();

    public OptionContext(AppContext3 application) {
        this.application = application;
        this.controller = new DockFrontend(application.getFrame()) {
            @Override
            public void show(Dockable dockable) {
                register(dockable);
                super.show(dockable);
            }

            @Override
            public void hide(Dockable dockable) {
                register(dockable);
                super.hide(dockable);
            }
        };
        controller.addRoot(DockableBase.key, station);
        controller.setDefaultStation(station);
        controller.getController().addActionGuard(new ClosePovAction(null, application));
        if (application.getActiveController() != null) {
            application.getActiveController().getActionHandler().register(ActionType2.CREATE_POV_WINDOW, null, scene -> openPovWindow((Scene) scene));
        }
        final JFrame frame = application.getFrame();
        if (frame != null) {
            addViewer(new ViewerDockable(this, "main", "3D", 0, "viewer")); // before the strip, which gives it its dock toggle
            frame.add(station.getComponent(), java.awt.BorderLayout.CENTER);
            frame.add(new DividerToolBar(this, 0), java.awt.BorderLayout.NORTH);
            frame.add(new ControlPanel(application), java.awt.BorderLayout.SOUTH);
            frame.add(new RadioOptionPanel(this, 0), java.awt.BorderLayout.WEST);
            frame.add(messages, java.awt.BorderLayout.EAST);
        }
        messages.addView(new MessagePanel(messages));
        final MessagePanel2 card = new MessagePanel2(AppContext.current().getHolder());
        messages.addView(card);
        card.notifyController();
        card.addActionListener(e -> {
            try {
                final FeedbackUploader uploader = new FeedbackUploader();
                uploader.autoloadLog();
                uploader.postRequest();
            } catch (Exception x) {
                AppLog.logger.error(AppLog.describe(x));
            }
        });
    }

    private int povWindows;

    /** Opens the POV window of the scene (a scene link's action): an ItemDockable with the next number, the scene as its content, shown. */
    private void openPovWindow(Scene scene) {
        final String name = scene.getPath().getFileName().toString();
        final ItemDockable window = new ItemDockable(this, ++povWindows, name);
        window.setContent(new AppContext(name));
        window.openWith(false);
    }

    /** Makes the dockable known to the frontend under its path, so that it can be shown and hidden. */
    private void register(Dockable dockable) {
        if (!controller.listDockables().contains(dockable) && dockable instanceof DockableBase) {
            controller.addDockable(((DockableBase) dockable).getPath().toString(), dockable);
        }
    }

    public AppContext3 getApplication() {
        return application;
    }

    public AppContext3 getContext() {
        return getApplication();
    }

    public AppContext3 getAppContext() {
        return getApplication();
    }

    /** The frontend that shows and hides the dockables of the workspace. */
    public DockFrontend getController() {
        return controller;
    }

    /** The station the dockables are put in; the main window holds it. */
    public SplitDockStation getStation() {
        return station;
    }

    public JFrame getFrame() {
        return application.getFrame();
    }

    public Component getOwnerComponent() {
        return getFrame();
    }

    public ProjectInstance getProject() {
        return application.getProject();
    }

    /** Registers a viewer with the workspace and puts it into the dock. */
    public void addViewer(ViewerDockable viewer) {
        viewers.add(viewer);
        register(viewer);
        station.drop(viewer);
    }

    public List<ViewerDockable> getViewers() {
        return viewers;
    }

    public ViewerDockable getViewer(int index) {
        return viewers.get(index);
    }

    /** Marks the dockable as shown (active) or hidden in the workspace. */
    public void setActive(DockableBase dockable, boolean value) {
        if (value) {
            active.add(dockable);
        } else {
            active.remove(dockable);
        }
    }

    /** The settings dialog of the viewers, made on first use. */
    public ViewSettingsDialog getSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = new ViewSettingsDialog(getFrame(), this);
        }
        return settingsDialog;
    }

    /** Handles the commands of the main window's strip (DividerToolBar): shows the program anew. */
    public java.awt.event.ActionListener getCommandHandler() {
        return e -> application.refresh();
    }

    /** Opens the viewers' settings dialog, or closes it when it is open (DividerToolBar's option toggle). */
    public void toggleOptions() {
        final ViewSettingsDialog dialog = getSettingsDialog();
        dialog.setVisible(!dialog.isVisible());
    }

    /** The licence session of the program. */
    public Helpers getSession() {
        return AppContext2.getSession();
    }

    /** Enables or disables the dock of the main window (DividerToolBar's main toggle). */
    public void setMainEnabled(boolean value) {
        station.getComponent().setEnabled(value);
    }

    /** The present layout of the dock. */
    public Setting getDockingState() {
        return controller.getSetting(false);
    }

    /** Puts the dock back into the given layout. */
    public void restoreDocking(Setting state) {
        if (state != null) {
            controller.setSetting(state, false);
        }
    }

    /** The navigation settings of the views (the preferences' bindings tab): scrolling on, mirrored, threshold, size, deceleration. */
    public boolean V;
    public boolean W;
    public int X;
    public int Y;
    public float Z;

    private final Controller navigation = new Controller();

    /** The navigation controller of the views. */
    public Controller b() {
        return navigation;
    }

    /** The window the workspace's messages are shown over. */
    public Component c() {
        return getOwnerComponent();
    }

    private int viewMode;

    /** The program's settings, which the preferences dialog edits. */
    public AppSettings getPreferences() {
        return AppSettings.getInstance();
    }

    /** The window of the workspace; the program's shown window, else the shared root frame of the option panes. */
    public java.awt.Window getWindow() {
        return getFrame() != null ? getFrame() : javax.swing.JOptionPane.getRootFrame();
    }

    /** The program's context, which keeps its open dialogs. */
    public AppContext2 getDialogs() {
        return application;
    }

    /** The size of the views' icons: 16, 32 or 48. */
    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int mode) {
        viewMode = mode;
    }

    /** Reads the styles of the views anew. */
    public void reloadStyle() {
        AppearanceStyles.loadSettings(application);
    }

    /** Reloads the open project's views. */
    public void reloadAll() {
        application.reload();
    }

    /** Repaints the viewers of the workspace. */
    public void refreshViews() {
        for (ViewerDockable viewer : viewers) {
            viewer.getContentPane().repaint();
        }
    }

    /** Drops what the preferences dialog changed at once: the look goes back to the saved one, the view size to the saved one. */
    public void discardChanges() {
        final String theme = getPreferences().getTheme();
        if (theme != null && !theme.equals(Sandbox.getTheme())) {
            Sandbox.applyTheme(theme);
        }
        viewMode = AppSettings.getViewMode();
    }

    private boolean readOnly;
    private ExportItem currentItem;
    private int createMode;
    private String createSuffix;

    /** True when the workspace only shows its items. */
    public boolean isReadOnly() {
        return readOnly;
    }

    /** Hands the action to the program; the create-mode strip's SET_ITEM_CREATE_MODE_CLASS makes this workspace the one whose create mode the views make. */
    public void performAction(ActionType2 action, PropertyMap properties) {
        if (action == ActionType2.SET_ITEM_CREATE_MODE_CLASS) {
            application.createModes = this;
        }
        application.perform(action, properties);
    }

    /** The item selected in the workspace, or null. */
    public ExportItem getCurrentItem() {
        return currentItem;
    }

    public boolean isItemSelected() {
        return getCurrentItem() != null;
    }

    /** Sets the type code (and name suffix) of the items the workspace creates next; true when it changed. */
    public boolean applyCreateMode(int typeCode, String suffix) {
        final boolean changed = typeCode != createMode || !java.util.Objects.equals(suffix, createSuffix);
        createMode = typeCode;
        createSuffix = suffix;
        return changed;
    }

    /** A new shape of the type the create mode names (the option strip sets it), made in the program's context; null for other types. */
    public Object createShape(ItemModel model) {
        switch (createMode) {
        case RectangularFrame.TYPE_CODE:
            return new RectangularFrame(getDialogs(), model);
        case Circle.SEQ_TYPE_ID:
            return new Circle(getDialogs(), model);
        case SphereItem.TYPE_ID:
            return new SphereItem(getDialogs(), model);
        case ExtrudedPolygon.TYPE_ID:
            return new ExtrudedPolygon(getDialogs(), model);
        default:
            return null;
        }
    }

    /** True when the program's extended features are on. */
    public boolean isExtended() {
        return FeatureFlag.MY4D_EXTENDED.isEnabled();
    }
}
