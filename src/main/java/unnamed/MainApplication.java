package unnamed;

import javax.swing.JFrame;

/** The running program as the simulation settings see it: its main window and its simulation view. */
public class MainApplication {

	private static MainApplication instance;

	private final SimulationView simulationView = new SimulationView();

	public static MainApplication getInstance() {
		if (instance == null) {
			instance = new MainApplication();
		}
		return instance;
	}

	public SimulationView getSimulationView() {
		return simulationView;
	}

	public SimulationView getView() {
		return getSimulationView();
	}

	public JFrame getFrame() {
		return AppContext2.getInstance().getMainFrame();
	}
}
