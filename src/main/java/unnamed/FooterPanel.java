package unnamed;

import javax.swing.JPanel;

/** The footer part of the control strip (ControlPanel): a panel bound to the context it is given. */
public class FooterPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private AppContext3 context;

	public FooterPanel(AppContext3 context) {
		this.context = context;
		add(new VectorEditorPanel(""));
	}

	public void setContext(AppContext3 context) {
		this.context = context;
	}
}
