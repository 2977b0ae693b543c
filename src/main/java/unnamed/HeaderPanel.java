package unnamed;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/** The band at the top of a dialog, with the program's icon; raised when asked. */
public class HeaderPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public HeaderPanel() {
		this(true);
	}

	public HeaderPanel(boolean raised) {
		if (raised)
			setBorder(new BevelBorder(BevelBorder.RAISED));
		add(new JLabel(ResourceLocator.getIcon()));
	}
}
