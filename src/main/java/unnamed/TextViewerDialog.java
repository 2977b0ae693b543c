package unnamed;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import net.miginfocom.swing.MigLayout;

public class TextViewerDialog extends JDialog {
	
	private static final long serialVersionUID = 1L;

	private JScrollPane scrollPane;

	private JTextArea textArea;

	public TextViewerDialog(final Window parent, String title, final String subtitle, final String content) {
		super(parent, ModalityType.APPLICATION_MODAL);
		
		this.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);

		if (Checks.isEmpty(title))
			title = strings[5];

		setTitle(title);

		final KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.getRootPane().registerKeyboardAction(closeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		this.setIconImage(Toolkit.getDefaultToolkit().getImage(ServerKeyDialog.class.getResource(strings[14])));
		this.getContentPane().setLayout(new MigLayout(strings[23], strings[16], strings[2]));

		//---------------------------
		final JPanel titlePanel = new JPanel();
		this.getContentPane().add(titlePanel, strings[13]);
		titlePanel.setLayout(new MigLayout("", strings[0], strings[24]));

		//---------------------------
		final JLabel titleLabel = new JLabel(strings[22]);
		titleLabel.setFont(new Font(strings[11], Font.BOLD, 12));
		titleLabel.setText(strings[25] + subtitle);
		titlePanel.add(titleLabel, strings[21]);

		//---------------------------
		this.scrollPane = new JScrollPane();
		this.getContentPane().add(this.scrollPane, strings[1]);

		this.textArea = new JTextArea();
		this.textArea.setLineWrap(true);
		this.textArea.setEditable(false);
		this.textArea.setText(content);
		this.scrollPane.setViewportView(this.textArea);

		buildButtonPanel(content);

		this.scrollToTop();

		this.setMinimumSize(new Dimension(800, 600));
		this.setPreferredSize(new Dimension(100, 800));

		this.setLocationRelativeTo(parent);
	}

	private void buildButtonPanel(final String content) {
		
		final JPanel buttonPanel = new JPanel();
		this.getContentPane().add(buttonPanel, strings[7]);
		buttonPanel.setLayout(new MigLayout(strings[19], strings[26], strings[17]));

		//--------------------------------------------------------
		final JButton btnCopyToClipboard = new JButton(Messages.format(strings[27], new Object[0]));
		buttonPanel.add(btnCopyToClipboard, strings[8]);
		btnCopyToClipboard.setToolTipText(strings[3]);
		btnCopyToClipboard.addActionListener(event -> {
			try {
				final StringSelection stringSelection = new StringSelection(content);
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
			} catch (final Exception e) {
				AppLog.logger.error(strings[12]);
			}
		});

		//--------------------------------------------------------
		final JButton btnOpenLogInExplorer = new JButton(Messages.format(strings[9], new Object[0]));
		buttonPanel.add(btnOpenLogInExplorer, strings[20]);

		//--------------------------------------------------------
		final JButton btnOpenLogFolderInExplorer = new JButton(Messages.format(strings[15], new Object[0]));
		buttonPanel.add(btnOpenLogFolderInExplorer, strings[6]);

		final File[] files = AppLog.listFiles(AppLog.logFolder, 1);
		if (files.length == 0) {
			btnOpenLogInExplorer.setEnabled(false);
			btnOpenLogFolderInExplorer.setEnabled(false);
		} else {
			btnOpenLogInExplorer.addActionListener(event -> Measure2.open(files[0]));
			btnOpenLogFolderInExplorer.addActionListener(event -> Measure2.open(files[0].getParentFile()));
		}

		//--------------------------------------------------------
		final JButton btnClose = new JButton(Messages.format(strings[10], new Object[0]));
		buttonPanel.add(btnClose, strings[4]);

		btnClose.addActionListener(event -> setVisible(false));
	}

	private ActionListener closeListener = event -> close();

	public void scrollToTop() {
		this.textArea.setCaretPosition(0);
	}

	private void close() {
		setVisible(false);
	}

	public static void main(final String[] args) {
		
	}
	
	private static final String[] strings;

	private static final String defaultValue;

	static {
		// Decodes the string table: two encoded blocks of length-prefixed chunks, each with its own key
		String[] ss = new String[28];
		int count = 0;

		String encoded = "";
		int length = encoded.length();
		char chunkLength = '\u000b';
		int position = -1;
		int key = 108;
		boolean secondBlock = false;

		while (true) {
			if (encoded.isEmpty()) { java.util.Arrays.fill(ss, count, ss.length, ""); break; }
			position++;
			final char[] chars = encoded.substring(position, position + chunkLength).toCharArray();

			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 25;
						break;
					case 1:
						mask = 111;
						break;
					case 2:
						mask = 29;
						break;
					case 3:
						mask = 51;
						break;
					case 4:
						mask = 123;
						break;
					case 5:
						mask = 29;
						break;
					default:
						mask = 101;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);

			ss[count++] = new String(chars).intern();

			if ((position += chunkLength) < length) {
				chunkLength = encoded.charAt(position);
				continue;
			}

			if (secondBlock)
				break;

			encoded = "";
			length = encoded.length();
			chunkLength = '\u0015';
			position = -1;
			key = 64;
			secondBlock = true;
		}

		strings = ss;
		defaultValue = strings[18];
	}
}
