package unnamed;

/** Runs once a viewer panel is shown: paints its scene and fits its camera. */
public class InitTask implements Runnable {
	private final ViewerPanel panel;

	public InitTask(ViewerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.refreshAll();
	}
}
