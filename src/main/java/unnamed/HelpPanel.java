package unnamed;

import javax.swing.JPanel;

/** The help area of the preferences dialog's system tab; its text is hidden. */
public class HelpPanel extends JPanel {
	private static final long serialVersionUID = 1L;
}
