package unnamed;

import java.awt.event.ActionListener;

import javax.swing.JButton;

/** Passes a press of the right one-touch button of the main split pane on to the workspace's command handler, with its command. */
class RightDividerListener extends ToolbarListener {

	RightDividerListener(AbstractOptionPanel owner, ActionListener handler, String command, JButton button) {
		super(owner, handler, command, button);
	}
}
