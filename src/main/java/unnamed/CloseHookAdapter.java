package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the target when its window is being closed.
 */
class CloseHookAdapter extends WindowAdapter {

    final OverlayRenderer target;

    CloseHookAdapter(OverlayRenderer target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent e) {
    }

    @Override
    public void windowClosing(WindowEvent e) {
        target.close();
    }
}
