package unnamed;

/** Reports the program's status messages to the log. */
public class StatusReporter
{
	private static StatusReporter instance;

	public static StatusReporter getInstance() {
		if (instance == null) {
			instance = new StatusReporter();
		}
		return instance;
	}

	public static StatusReporter create() {
		return getInstance();
	}

	/** The translated message of the key. */
	public String message(String key) {
		return Messages.get(key);
	}

	public String get(String key) {
		return message(key);
	}

	public void show(String text) {
		AppLog.logger.info(text);
		component.setText(text);
	}

	/** The label of the control strip that shows the last status message. */
	private final javax.swing.JLabel component = new javax.swing.JLabel();

	/** The control strip the label is shown in, and its context. */
	private ControlPanel ownerPanel;

	private AppContext3 context;

	public void setOwnerPanel(ControlPanel ownerPanel) {
		this.ownerPanel = ownerPanel;
	}

	public void setContext(AppContext3 context) {
		this.context = context;
	}

	public javax.swing.JComponent getComponent() {
		return component;
	}

	public void report(String text) {
		show(text);
	}

	/** The popup shown now, or null. */
	javax.swing.JPopupMenu popup;

	{
		component.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent e) {
				if (javax.swing.SwingUtilities.isRightMouseButton(e)) {
					showPopup(e.getX(), e.getY());
				}
			}
		});
	}

	/** The menu of the status label (a right-click on it): copies its message. */
	void showPopup(int x, int y) {
		final OwnedPopupMenu menu = new OwnedPopupMenu(this);
		menu.add(MenuItemFactory2.createItem(new Messages(null, "Copy"), null, true, false, () -> java.awt.Toolkit.getDefaultToolkit()
			.getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(component.getText()), null)).getComponent());
		popup = menu;
		menu.show(component, x, y);
	}
}
