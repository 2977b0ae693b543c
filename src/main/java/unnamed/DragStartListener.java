package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Notes where a drag of the splash window begins. */
public class DragStartListener extends MouseAdapter {

    /** @param window the window dragged; the start point is kept in {@link SplashWindow#dragOrigin} */
    public DragStartListener(SplashWindow window) {
    }

    @Override
    public void mousePressed(MouseEvent event) {
        SplashWindow.dragOrigin = event.getPoint();
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        SplashWindow.dragOrigin = null;
    }
}
