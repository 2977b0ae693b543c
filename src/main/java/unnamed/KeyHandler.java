package unnamed;

import java.awt.event.KeyEvent;

/** A window that takes the keys typed in it. */
public interface KeyHandler {

    /**
     * @return true when the key was used. The windows take the key under one of the names below; this form hands
     *         the key to each of them, and those the window does not take answer false.
     */
    default boolean handleKeyEvent(KeyEvent event) {
        return handleKey(event) || handleKeyPress(event) || onKey(event) || acceptKey(event)
                || consumeKeyEvent(event) || handleEscapeKey(event) || consumeKey(event);
    }

    /** True while the window takes the keys, e.g. while it is the active one. */
    default boolean isActiveForKey(KeyEvent event) {
        return true;
    }

    default boolean handleKey(KeyEvent event) {
        return false;
    }

    default boolean handleKeyPress(KeyEvent event) {
        return false;
    }

    default boolean onKey(KeyEvent event) {
        return false;
    }

    /** True while the window does not take the cursor keys for its navigation. */
    default boolean isNotNavigating() {
        return true;
    }

    default boolean acceptKey(KeyEvent event) {
        return false;
    }

    default boolean consumeKeyEvent(KeyEvent event) {
        return false;
    }

    default boolean handleEscapeKey(KeyEvent event) {
        return false;
    }

    default boolean consumeKey(KeyEvent event) {
        return false;
    }
}
