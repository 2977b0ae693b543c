package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/** Passes a press of the right one-touch button of the main split pane on to the workspace's command handler, with its command. */
class RightDividerListener implements ActionListener {

	private final AbstractOptionPanel owner;
	private final ActionListener handler;
	private final String command;
	private final JButton button;

	RightDividerListener(AbstractOptionPanel owner, ActionListener handler, String command, JButton button) {
		this.owner = owner;
		this.handler = handler;
		this.command = command;
		this.button = button;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (handler != null) {
			handler.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, command));
		}
	}
}
