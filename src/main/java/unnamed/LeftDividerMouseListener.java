package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** After the left one-touch button of the split pane is clicked, shows the right one instead (the way back). */
class LeftDividerMouseListener extends MouseAdapter {

	private final DividerToolBar owner;

	LeftDividerMouseListener(DividerToolBar owner) {
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void mouseClicked(MouseEvent e) {
		owner.leftDividerButton.setVisible(false);
		owner.rightDividerButton.setVisible(true);
	}
}
