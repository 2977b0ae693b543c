package unnamed;

import java.awt.Window;

/** Opens the activation dialog ({@link ActivationDialog}) for the licence of the settings. */
public class ActivationDialog2 {

	private ActivationDialog2() {
	}

	/** Shows the activation dialog modally over the owner. */
	public static void show(Window owner, AppSettings settings) {
		ActivationDialog dialog = new ActivationDialog(owner, settings);
		if (dialog.licenseManager.isInitialized())
			dialog.setVisible(true);
	}
}
