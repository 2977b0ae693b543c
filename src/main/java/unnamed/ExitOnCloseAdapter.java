package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Exits the application once the main frame has been closed.
 */
class ExitOnCloseAdapter extends WindowAdapter {

    final MainFrame target;

    ExitOnCloseAdapter(MainFrame target) {
        this.target = target;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        System.exit(0);
    }
}
