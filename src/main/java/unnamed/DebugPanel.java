package unnamed;

import javax.swing.JPanel;

/** The debug tab of the view settings dialog. */
public class DebugPanel extends JPanel {

	private static final long serialVersionUID = 1L;
}
