package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Cancels the import when the window is being closed.
 */
class ReopenOnCloseAdapter extends WindowAdapter {

    final ImportDialog target;

    ReopenOnCloseAdapter(ImportDialog target) {
        this.target = target;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        target.cancelImport();
    }
}
