package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

import java.util.Set;

/** Listens to the preview action of a POV dockable and switches its preview. */
public class PreviewListener implements SelectableDockActionListener {

    private final ItemDockable dockable;

    public PreviewListener(ItemDockable dockable) {
        this.dockable = dockable;
    }

    @Override
    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
        if (!dockable.updating) {
            dockable.togglePreview();
        }
    }
}
