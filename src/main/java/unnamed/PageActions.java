package unnamed;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class PageActions {
	public static void openEditor(MainFrame parent, NamedItem target) {
		Document4 controller = parent.getController();

		if (controller.a(target, true, true).size() > 0) {
			new JOptionPane();
			JOptionPane.showMessageDialog(parent, messages[15], messages[7], JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		SheetEditor frame = new SheetEditor(controller, target);
		frame.setVisible(true);
		frame.pack();
	}

	public static void openDetails(Document4 controller, NamedItem target) {
		RouteTableFrame frame2 = new RouteTableFrame(controller, target);
		frame2.setVisible(true);
		frame2.pack();
	}

	public static void restorePage(Document4 controller, NamedItem target) {
		controller.a(controller.d(target), true);
	}

	public static void exportPage(MainFrame parent, NamedItem target) {
		ExportFileChooser dlg = new ExportFileChooser();

		dlg.setDialogTitle(Messages.a(messages[8], new Object[0]));

		boolean ignorePrivate = false;
		dlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
		dlg.setAcceptAllFileFilterUsed(ignorePrivate);

		dlg.addChoosableFileFilter(MainFrame.typeFilterC);

		dlg.setFileFilter(MainFrame.typeFilterC);

		File selectedFile = new File(target.c()).getAbsoluteFile();

		dlg.setSelectedFile(selectedFile);

		int returnValue = dlg.showDialog(parent, Messages.a(messages[6], new Object[0]));

		if (returnValue == JFileChooser.APPROVE_OPTION) {

			File file = dlg.getSelectedFile();

			String fileName = file.getAbsolutePath() + messages[5];

			try (FileOutputStream fout = new FileOutputStream(fileName)) {
				PageWriter w = new PageWriter(fout);
				target.a(w, messages[14], messages[4], null, ignorePrivate, null);
				System.out.println(messages[13]);
			} catch (Exception e1) {
				AppLog.r.error(messages[2] + AppLog.a(e1));
			}

			dlg.setVisible(true);
		}

	}

	public static void deletePage(MainFrame parent, NamedItem target) {
		Document4 controller = parent.getController();

		if (controller.a(target, true, false).size() > 0) {
			new JOptionPane();
			JOptionPane.showMessageDialog(parent, messages[11], messages[12], JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		int res = JOptionPane.showConfirmDialog(parent, messages[16], messages[10], JOptionPane.YES_NO_OPTION);

		if (res == JOptionPane.YES_OPTION) {
			if (controller.a(target, false, false).size() > 0) {
				res = JOptionPane.showConfirmDialog(parent,
						messages[0] + target.c() + messages[1] + messages[9], messages[3],
						JOptionPane.YES_NO_OPTION);

				if (res != JOptionPane.YES_OPTION) {
					return;
				}
			}

			controller.b(target);

			return;
		}
	}

	private static final String[] messages;

	// The message table is stored as XOR-masked, length-prefixed parts.
	static {
		String[] table = new String[17];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char partLength = '\u000e';
		int key = 125;
		boolean lastPart = false;
		int pos = -1;
		while (true) {
			if (packed.isEmpty()) { java.util.Arrays.fill(table, count, table.length, ""); break; }
			pos++;
			table[count++] = decode(packed.substring(pos, pos + partLength), key);
			pos += partLength;
			if (pos < packedLength) {
				partLength = packed.charAt(pos);
			} else if (!lastPart) {
				packed = "";
				packedLength = packed.length();
				partLength = 'P';
				key = 122;
				lastPart = true;
				pos = -1;
			} else {
				break;
			}
		}
		messages = table;
	}

	private static String decode(String part, int key) {
		char[] chars = part.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 62;
				break;
			case 1:
				mask = 78;
				break;
			case 2:
				mask = 88;
				break;
			case 3:
				mask = 93;
				break;
			case 4:
				mask = 17;
				break;
			case 5:
				mask = 30;
				break;
			default:
				mask = 65;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

}
