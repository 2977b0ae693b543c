package unnamed;

import javax.swing.SwingWorker;

/** Deactivates the licence of the activation dialog away from the event thread, then shows the outcome. */
public class DeactivationTask extends SwingWorker<Void, Void> {

	private final ActivationDialog dialog;

	public DeactivationTask(ActivationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected Void doInBackground() {
		dialog.licenseManager.deactivate();
		return null;
	}

	@Override
	protected void done() {
		dialog.messageLabel.setText(" ");
		dialog.syncButton.setEnabled(true);
		dialog.refresh();
	}
}
