package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** The simulation view of the program: the panel holding its canvas. */
public class SimulationView extends JPanel {

	private static final long serialVersionUID = 1L;

	private final SimulationCanvas canvas = new SimulationCanvas();

	public SimulationView() {
		super(new BorderLayout());
		add(canvas, BorderLayout.CENTER);
	}

	public SimulationCanvas getCanvas() {
		return canvas;
	}

	/** Draws the view again. */
	public void refresh() {
		canvas.repaint();
	}
}
