package unnamed;

import java.awt.event.ActionListener;

import javax.swing.JButton;

/** Passes a press of the left one-touch button of the main split pane on to the workspace's command handler, with its command. */
class LeftDividerListener extends ToolbarListener {

	LeftDividerListener(AbstractOptionPanel owner, ActionListener handler, String command, JButton button) {
		super(owner, handler, command, button);
	}
}
