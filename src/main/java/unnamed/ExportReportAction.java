/*
 * Asks for a save file through a chooser limited to the report filter and parented on the owner
 * window, then writes one line per page that the frame's controller lists. A failed write is only
 * logged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/** Exports the document's pages as a report, one line a page (label, file, date), in a file the user chooses. */
class ExportReportAction extends AbstractAction {

	/**
	 * Source of the pages and their dates; the owner is used only as the dialog's parent.
	 */
	final MainFrame frame;
	private final MainFrame owner;

	ExportReportAction(MainFrame frame, String name, MainFrame owner) {
		super(name);
		this.frame = frame;
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ExportFileChooser chooser = new ExportFileChooser();
		chooser.setFileFilter(MainFrame.reportFilter);
		if (chooser.showSaveDialog(this.owner) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		List<String> lines = new ArrayList<String>();
		for (Page page : this.frame.controller.getPages()) {
			Date date = this.frame.controller.getPageDate(page);
			// Tab-separated; a page without a date gets an empty third column.
			lines.add(page.getLabel() + '\t' + page.getFile() + '\t' + (date == null ? "" : date.toString()));
		}
		try {
			// Creates the file or replaces its contents.
			Files.write(chooser.getSelectedFile().toPath(), lines, StandardCharsets.UTF_8);
		} catch (IOException e) {
			// Nothing is shown to the user.
			AppLog.logger.error(AppLog.describe(e));
		}
	}
}
