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
        final JFrame frame = application.getFrame();
        if (frame != null) {
            frame.add(new DividerToolBar(this, 0), java.awt.BorderLayout.NORTH);
            frame.add(new ControlPanel(application), java.awt.BorderLayout.SOUTH);
        }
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
}
