package unnamed;

import javax.swing.SwingUtilities;

/** Tells the program of a change of what it belongs to: the registered tables then show their rows again. */
public class ChangeNotifier {

    /** Unless the change is one of several still being made, each table of the catalog is shown again. */
    public void fireChange(ChangeType type, Object source, boolean adjusting, Object data) {
        if (!adjusting) {
            SwingUtilities.invokeLater(() -> Catalog.getTables().forEach(TreeTable::reload));
        }
    }
}
