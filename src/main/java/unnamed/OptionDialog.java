package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class OptionDialog extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JCheckBox firstCheckBox;
	private JCheckBox secondCheckBox;
	private JRadioButton firstRadio;
	private JRadioButton secondRadio;
	private int result = JOptionPane.CANCEL_OPTION;
	private final ButtonGroup radioGroup = new ButtonGroup();
	private static final String[] strings;

	static {
		final String[] decoded = new String[26];
		int count = 0;
		String data = "";
		int length = "".length();
		char chunkLength = '6';
		int pos = -1;
		int key = 22;
		boolean lastPart = false;
		while (true) {
			if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
			pos++;
			final char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			// each character is XORed with the part key and a mask cycling over seven values
			do {
				final int mask;
				switch (index % 7) {
				case 0:
					mask = 59;
					break;
				case 1:
					mask = 23;
					break;
				case 2:
					mask = 14;
					break;
				case 3:
					mask = 11;
					break;
				case 4:
					mask = 6;
					break;
				case 5:
					mask = 83;
					break;
				default:
					mask = 109;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
			} while (++index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < length) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "";
			length = "".length();
			chunkLength = '\u0006';
			pos = -1;
			key = 110;
			lastPart = true;
		}
		strings = decoded;
	}

	/**
	 * Launch the application.
	 */
	public static void main(final String[] args) {
		try {
			final Window window = null;
			final OptionDialog dialog = new OptionDialog(window);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (final Exception e) {
			Logging.logger.error(Logging.format(e));
		}
	}

	public boolean isChecked(final String key) {
		if (key.equals(strings[6])) {
			return secondCheckBox.isSelected();
		}
		if (key.equals(strings[7])) {
			return firstCheckBox.isSelected();
		}
		return false;
	}

	public boolean isRadioSelected() {
		return firstRadio.isSelected();
	}

	/**
	 * Create the dialog.
	 */
	public OptionDialog(final Window window) {
		super(window, Dialog.ModalityType.APPLICATION_MODAL);
		SelectionInfo.getValue();
		setLocationRelativeTo(window);
		setTitle(Messages.format(strings[4], new Object[0]));
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, strings[22]);
		contentPanel.setLayout(new MigLayout("", strings[2], strings[21]));
		{
			final JPanel checkPanel = new JPanel();
			checkPanel.setBorder(
					new TitledBorder(null, new Messages(strings[14]).toString(), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			contentPanel.add(checkPanel, strings[10]);
			checkPanel.setLayout(new MigLayout("", strings[5], strings[12]));
			{
				firstCheckBox = new JCheckBox(new Messages(strings[0]).toString());
				checkPanel.add(firstCheckBox, strings[13]);
			}
			{
				secondCheckBox = new JCheckBox(new Messages(strings[11]).toString());
				checkPanel.add(secondCheckBox, strings[15]);
			}
		}
		{
			final JPanel radioPanel = new JPanel();
			contentPanel.add(radioPanel, strings[3]);
			radioPanel.setLayout(new MigLayout("", strings[20], strings[18]));
			{
				firstRadio = new JRadioButton(new Messages(strings[16]).toString());
				radioGroup.add(firstRadio);
				radioPanel.add(firstRadio, strings[9]);
			}
			{
				secondRadio = new JRadioButton(new Messages(strings[19]).toString());
				radioGroup.add(secondRadio);
				radioPanel.add(secondRadio, strings[17]);
			}
			firstRadio.setSelected(true);
		}
		{
			final JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, strings[25]);
			{
				final JButton okButton = new JButton(strings[8]);
				okButton.addActionListener(e -> confirm());
				okButton.setActionCommand(strings[1]);
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				final JButton cancelButton = new JButton(strings[24]);
				cancelButton.addActionListener(e -> cancel());
				cancelButton.setActionCommand(strings[23]);
				buttonPane.add(cancelButton);
			}
		}
		pack();
		if (Counter.value() != 0) {
			SelectionInfo.setValue("");
		}
	}

	public int showDialog(Component component) {
		setLocationRelativeTo(component);
		setVisible(true);
		return result;
	}

	public void confirm() {
		result = JOptionPane.OK_OPTION;
		setVisible(false);
	}

	public void cancel() {
		result = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}

}
