package unnamed;

import java.awt.Window;

/** Refreshes an entry editor and the views of the project that owns it when the editor gets the focus back. */
class OwnerFocusListener extends FocusRefresher {

	/** @param owner the project that owns the edited entries, or null */
	OwnerFocusListener(Window window, Document4 owner) {
		super(window, owner);
	}
}
