package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Cancels the file choice dialog when its window is being closed.
 */
class HideOnCloseAdapter extends WindowAdapter {

    final FileChoiceDialog target;

    HideOnCloseAdapter(FileChoiceDialog target) {
        this.target = target;
    }

    @Override
    public void windowOpened(WindowEvent e) {
    }

    @Override
    public void windowClosing(WindowEvent e) {
        target.cancel();
    }
}
