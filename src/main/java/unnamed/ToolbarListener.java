package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/** Passes a press of the toolbar button of the DividerToolBar on to the workspace's command handler, with its command. */
class ToolbarListener implements ActionListener {

	private final AbstractOptionPanel owner;
	private final ActionListener handler;
	private final String command;
	private final JButton button;

	ToolbarListener(AbstractOptionPanel owner, ActionListener handler, String command, JButton button) {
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
