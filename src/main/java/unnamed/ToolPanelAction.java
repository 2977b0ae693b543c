package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The action of the point button of a {@link ToolPanel}: starts picking a point. */
public class ToolPanelAction implements ActionListener {

	private final ToolPanel panel;

	private final String command;

	public ToolPanelAction(ToolPanel panel, String command) {
		this.panel = panel;
		this.command = command;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.startMode();
	}
}
