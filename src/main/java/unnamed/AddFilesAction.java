/*
 * Lets the user pick several files through a chooser limited to the main frame's filter, then
 * registers each file with the frame's controller and tiles it on a thread of its own. Each file
 * gets a new DownloadItem in the frame's download list, and the worker thread sets that item's
 * progress later. The chooser's labels come from a table that unpack and decode build once in the
 * static block.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import org.apache.commons.io.FilenameUtils;

class AddFilesAction extends AbstractAction {
	/**
	 * Frame that receives the chosen files and their download items and is shown at the end;
	 * parent only anchors the chooser.
	 */
	final MainFrame dialog;
	private final MainFrame parent;
	private static final String[] STRINGS;

	static {
		String[] table = new String[3];
		unpack(table, 0, "", '"', 61);
		STRINGS = table;
	}

	AddFilesAction(MainFrame dialog, String text, MainFrame parent) {
		super(text);
		this.dialog = dialog;
		this.parent = parent;
	}

	// Splits a block of length-prefixed chunks and stores each decoded chunk in the table
	private static int unpack(String[] table, int count, String packed, int firstLength, int key) {
		int length = firstLength;
		int pos = 0;
		// The first chunk's length comes from firstLength, and after each chunk one char holds the
		// next chunk's length: with firstLength 2, chars 0-1 form a chunk, char 2 is the next
		// length, and the next chunk starts at 3.
		while (true) {
			if (packed.isEmpty()) { java.util.Arrays.fill(table, count, table.length, ""); return count; }
			table[count++] = decode(packed.substring(pos, pos + length), key);
			pos += length;
			if (pos >= packed.length())
				return count;
			length = packed.charAt(pos);
			pos++;
		}
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 75;
				break;
			case 1:
				mask = 57;
				break;
			case 2:
				mask = 46;
				break;
			case 3:
				mask = 42;
				break;
			case 4:
				mask = 43;
				break;
			case 5:
				mask = 80;
				break;
			default:
				mask = 44;
				break;
			}
			// Each char is XORed with the key combined with a mask picked by position modulo 7, so
			// the mask sequence repeats every seven chars.
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		FileChooser chooser = new FileChooser();
		chooser.setDialogTitle(Messages.get(STRINGS[0]));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setMultiSelectionEnabled(true);
		chooser.addChoosableFileFilter(MainFrame.fileFilter);
		chooser.setFileFilter(MainFrame.fileFilter);
		int r = chooser.showDialog(this.parent, Messages.get(STRINGS[2]));
		if (r == 0) {
			File[] files = chooser.getSelectedFiles();
			File[] fileList;
			int fileCount = (fileList = files).length;
			for (int i = 0; i < fileCount; i++) {
				File file = fileList[i];
				this.dialog.controller.addFile(file.getAbsolutePath());
				final DownloadItem item = new DownloadItem(ItemDescriptor.UHD);
				this.dialog.downloads.add(item);
				tile(i, file, item);
				StatusReporter sr = StatusReporter.create();
				sr.report(sr.get(STRINGS[1]));
			}
			this.dialog.setVisible(true);
		}
	}

	/**
	 * Tiles the page file in a thread of its own, into a folder named by the page (the file's base name) beside it; the
	 * item's progress is full once the tiler answers that the page is tiled, else the item is marked failed.
	 */
	static Thread tile(int index, File file, DownloadItem item) {
		final Thread thread = new Thread(() -> item.setProgress(new PageTiler(index, FilenameUtils.getBaseName(file.getName()), item.getSettings(), file, file.toPath().getParent()).processPage(null) ? 100 : -ItemState.FAILED.ordinal()));
		thread.start();
		return thread;
	}
}
