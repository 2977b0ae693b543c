package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/** Moves the splash window, which has no title bar, with the mouse that drags it. */
public class DragListener extends MouseMotionAdapter {

    private final SplashWindow window;

    public DragListener(SplashWindow window) {
        this.window = window;
    }

    @Override
    public void mouseDragged(MouseEvent event) {
        if (SplashWindow.dragOrigin != null) {
            final Point location = window.getLocation();
            window.setLocation(location.x + event.getX() - SplashWindow.dragOrigin.x, location.y + event.getY() - SplashWindow.dragOrigin.y);
        }
    }
}
