package unnamed;

import java.awt.event.MouseListener;

/** Hands the mouse events of a record table on to the window that holds it. */
class TableMouseListener extends TableMouseHandler {

	TableMouseListener(MouseListener owner) {
		super(owner);
	}
}
