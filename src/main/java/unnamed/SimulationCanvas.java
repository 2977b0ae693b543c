package unnamed;

import javax.swing.JPanel;

/** The canvas the simulation draws on with the current OpenCL device. */
public class SimulationCanvas extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Starts anew on the current device: drops what was drawn and draws again. */
	public void reinitialize() {
		invalidate();
		repaint();
	}
}
