package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

import java.util.Set;

/** Listens to the check action of a viewer dockable and sets its text to the new state. */
public class ToggleListener implements SelectableDockActionListener {

    private final ViewerDockable dockable;

    public ToggleListener(ViewerDockable dockable) {
        this.dockable = dockable;
    }

    @Override
    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
        dockable.updateToggleText();
    }
}
