package unnamed;

import javax.swing.JPanel;

/** The editor view of the catalog's active model; one for the program, refreshed by the main window's clock. */
public class ModelEditor extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static ModelEditor instance;

	public static ModelEditor getInstance() {
		if (instance == null) {
			instance = new ModelEditor();
		}
		return instance;
	}
}
