package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** After the right one-touch button of the split pane is clicked, shows the left one instead (the way back). */
class RightDividerMouseListener extends MouseAdapter {

	private final DividerToolBar owner;

	RightDividerMouseListener(DividerToolBar owner) {
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void mouseClicked(MouseEvent e) {
		owner.rightDividerButton.setVisible(false);
		owner.leftDividerButton.setVisible(true);
	}
}
