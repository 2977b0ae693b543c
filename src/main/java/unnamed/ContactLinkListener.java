package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on the contact link of the info box opens the website's contact page ({@link InfoDialog#browseUrl}). */
class ContactLinkListener extends MouseAdapter {
	private final InfoDialog dialog;
	final String url;

	ContactLinkListener(InfoDialog dialog, String url) {
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		try {
			InfoDialog.browseUrl(url, url, "");
		} catch (Exception ex) {
			AppLog.logger.error(AppLog.stackTrace(ex));
		}
	}
}
