package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/** Hands the mouse events of an editor's table on to the window that holds it. */
class TableMouseHandler implements MouseListener {

	final MouseListener owner;

	TableMouseHandler(MouseListener owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		owner.mouseClicked(event);
	}

	@Override
	public void mousePressed(MouseEvent event) {
		owner.mousePressed(event);
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		owner.mouseReleased(event);
	}

	@Override
	public void mouseEntered(MouseEvent event) {
		owner.mouseEntered(event);
	}

	@Override
	public void mouseExited(MouseEvent event) {
		owner.mouseExited(event);
	}
}
