package unnamed;

import java.awt.event.KeyEvent;

/** A window that takes the keys typed in it. */
public interface KeyHandler {

    /** @return true when the key was used */
    boolean handleKeyEvent(KeyEvent event);
}
