package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ignores attempts to close the import dialog's window.
 */
class NoOpCloseAdapter extends WindowAdapter {

    final ImportDialog target;

    NoOpCloseAdapter(ImportDialog target) {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent e) {
    }
}
