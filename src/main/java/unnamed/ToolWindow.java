package unnamed;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** A panel of tools of the view settings dialog, laid out along the given box axis; its sync action brings it up to date when it is shown. */
public class ToolWindow extends JPanel {

	private static final long serialVersionUID = 1L;

	final ViewSettingsDialog owner;
	private final Runnable syncAction;

	public ToolWindow(ViewSettingsDialog owner, int axis, Runnable syncAction) {
		this.owner = owner;
		this.syncAction = syncAction;
		setLayout(new BoxLayout(this, axis));
	}

	@Override
	public void addNotify() {
		super.addNotify();
		syncAction.run();
	}

	/** Hides the tools. */
	public void closeWindow() {
		setVisible(false);
	}
}
