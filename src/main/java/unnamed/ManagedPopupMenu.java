/*
 * A popup menu that, once hidden, detaches itself from its PopupOwner only if it is still the
 * owner's current popup, then refreshes the owner's target.
 */
package unnamed;

import javax.swing.JPopupMenu;

class ManagedPopupMenu extends JPopupMenu {

	final PopupOwner owner;

	ManagedPopupMenu(PopupOwner owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible == false) {
			// The identity check stops a stale menu that hides late from clearing a newer popup.
			if (this == owner.popup) {
				owner.popup = null;
				PopupOwner.getTarget(owner).refresh();
			}
		}
	}
}
