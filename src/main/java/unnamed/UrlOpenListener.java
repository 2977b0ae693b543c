package unnamed;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/** A click on the website link of the info box opens it in the browser. */
class UrlOpenListener extends MouseAdapter {
	private final InfoDialog dialog;
	final String url;

	UrlOpenListener(InfoDialog dialog, String url) {
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			}
		} catch (IOException | URISyntaxException | IllegalArgumentException ex) {
			AppLog.logger.error(AppLog.stackTrace(ex));
		}
	}
}
