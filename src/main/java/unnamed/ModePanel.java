package unnamed;

import javax.swing.JPanel;

/** The mode part of the control strip (ControlPanel): the nudge panel (TransformPanel) of the context it is given. */
public class ModePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private AppContext3 context;

	public ModePanel(AppContext3 context) {
		this.context = context;
		add(new TransformPanel(context, this, null, 0, 0));
		add(new ToolbarPanel(context, this));
	}

	public void setContext(AppContext3 context) {
		this.context = context;
	}
}
