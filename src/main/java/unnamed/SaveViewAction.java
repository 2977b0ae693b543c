/*
 * Paints the calendar panel into an RGB image of its current size and writes it as a PNG to the
 * file picked in a save dialog; cancelling the dialog writes nothing.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/** Saves the calendar view as a PNG picture in a file the user chooses. */
class SaveViewAction extends AbstractAction {

	final MainFrame frame;
	private final MainFrame owner;

	SaveViewAction(MainFrame frame, String name, MainFrame owner) {
		super(name);
		this.frame = frame;
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ExportFileChooser chooser = new ExportFileChooser();
		chooser.setFileFilter(MainFrame.imageFilter);
		if (chooser.showSaveDialog(this.owner) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		Layout view = this.frame.getCalendarPanel();
		// Each side is kept at least 1, since BufferedImage throws on a zero width or height, as
		// for a panel not yet laid out.
		BufferedImage image = new BufferedImage(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		view.paint(graphics);
		graphics.dispose();
		try {
			ImageIO.write(image, "png", chooser.getSelectedFile());
		} catch (IOException e) {
			AppLog.logger.error(AppLog.describe(e));
		}
	}
}
