package unnamed;

import javax.swing.JPanel;

/** The footer part of the control strip (ControlPanel): a panel bound to the context it is given, and the button that opens the settings of the program's preferences. */
public class FooterPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private AppContext3 context;

	/** The element whose settings the footer opens. */
	final Preferences preferences = new Preferences();

	public FooterPanel(AppContext3 context) {
		this.context = context;
		add(new VectorEditorPanel(""));
		final javax.swing.JButton settings = new javax.swing.JButton("Settings");
		settings.addActionListener(e -> ElementSettingsPanel.open(this.context, preferences, settings));
		add(settings);
	}

	public void setContext(AppContext3 context) {
		this.context = context;
	}
}
