package unnamed;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** While its window has the focus, the keys pressed in it go first to the window's key handler. */
public class WindowFocusHandler implements WindowFocusListener {

    private final KeyEventDispatcher dispatcher;

    public WindowFocusHandler(KeyHandler handler) {
        this.dispatcher = event -> event.getID() == KeyEvent.KEY_PRESSED && handler.handleKeyEvent(event);
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(dispatcher);
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dispatcher);
    }
}
