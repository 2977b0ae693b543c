package unnamed;

/** Opens the feature table frame, filled, as the tool's user interface. */
public class MainLauncher implements Runnable {

	@Override
	public void run() {
		ColumnExportFrame frame = new ColumnExportFrame();
		frame.populateTable();
		frame.setVisible(true);
	}
}
