package unnamed;

import javax.swing.JPanel;

/** The main tab of the view settings dialog, for the workspace it is opened from. */
public class MainViewPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	final OptionContext optionContext;

	public MainViewPanel(OptionContext optionContext) {
		this.optionContext = optionContext;
	}
}
