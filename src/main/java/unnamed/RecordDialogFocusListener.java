package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Keeps RecordDialog's view of the canvases current: it is repainted when it gains the focus. */
public class RecordDialogFocusListener implements WindowFocusListener {

    private final RecordDialog dialog;

    public RecordDialogFocusListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        dialog.repaint();
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
    }
}
