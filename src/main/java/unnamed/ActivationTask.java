package unnamed;

import javax.swing.SwingWorker;

/** Activates the licence of the activation dialog away from the event thread, then shows the outcome. */
public class ActivationTask extends SwingWorker<Void, Void> {

	private final ActivationDialog dialog;

	public ActivationTask(ActivationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected Void doInBackground() {
		dialog.licenseManager.activate();
		return null;
	}

	@Override
	protected void done() {
		dialog.messageLabel.setText(dialog.licenseManager.isActivated() ? " " : dialog.licenseManager.getErrorMessage());
		dialog.syncButton.setEnabled(true);
		dialog.refresh();
	}
}
