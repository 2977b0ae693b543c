package unnamed;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JPanel;

/** The main panel of the image import dialog: the dialog fits its height to it when parts come or go. */
public class MainPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public MainPanel(ImageImportDialog owner) {
		addContainerListener(new ContainerListener() {
			@Override
			public void componentAdded(ContainerEvent e) {
				owner.resizeToContent();
			}

			@Override
			public void componentRemoved(ContainerEvent e) {
				owner.resizeToContent();
			}
		});
	}
}
