package unnamed;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Keeps a dockable's menu entry up to date each time its menu opens: the check mark shows whether it is docked. */
public class MenuVisibilityListener implements PopupMenuListener {

    private final DockableBase dockable;
    private final JCheckBoxMenuItem item;

    public MenuVisibilityListener(DockableBase dockable, JCheckBoxMenuItem item) {
        this.dockable = dockable;
        this.item = item;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        item.setText(dockable.getTitleText());
        item.setSelected(dockable.getDockParent() != null);
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
