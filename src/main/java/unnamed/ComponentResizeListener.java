package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Lays the file choice dialog out again when it is resized. */
class ComponentResizeListener extends ComponentAdapter {

    final FileChoiceDialog target;

    ComponentResizeListener(FileChoiceDialog target) {
        this.target = target;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        target.revalidate();
    }
}
