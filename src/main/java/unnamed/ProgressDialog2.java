package unnamed;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

/** A dialog with a running progress bar, opened from the control strip (FilterToolbar). */
public class ProgressDialog2 extends JDialog {
	private static final long serialVersionUID = 1L;
	private final JProgressBar progressBar = new JProgressBar();

	public ProgressDialog2(DialogOwner owner, String title, boolean modal) {
		super(owner, title, modal);
		progressBar.setIndeterminate(true);
		getContentPane().add(progressBar, BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/** Shows the dialog; a modal one returns when it is closed. */
	public void showDialog() {
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/** Shows the dialog again after its content changed. */
	public void refresh() {
		revalidate();
		repaint();
	}
}
