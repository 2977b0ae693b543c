package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Repaints the file choice dialog when it gets the focus back. */
class WindowFocusHandler2 implements WindowFocusListener {

    final FileChoiceDialog target;

    WindowFocusHandler2(FileChoiceDialog target) {
        this.target = target;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        target.repaint();
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
    }
}
