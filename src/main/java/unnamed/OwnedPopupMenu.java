/*
 * A popup menu that clears its StatusReporter's popup reference when hidden, but only while it is
 * still that reporter's current popup.
 */
package unnamed;

import javax.swing.JPopupMenu;

class OwnedPopupMenu extends JPopupMenu {

	final StatusReporter owner;

	OwnedPopupMenu(StatusReporter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible == false) {
			// A replaced menu leaves the newer popup reference alone.
			if (owner.popup == this) {
				owner.popup = null;
			}
		}
	}
}
