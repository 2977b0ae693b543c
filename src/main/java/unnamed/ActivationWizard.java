package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import net.miginfocom.swing.MigLayout;

public class ActivationWizard extends JDialog
{

	private static final long serialVersionUID = -1385175209613859822L;
	public Style								defaultStyle;
	public Style								fontStyle;
	public Style								errorStyle;
	JRadioButton	standardButton, advancedButton;

	
	
	/*
	 * Panels
	 */
	private JPanel								bottomPanel;

	private JPanel modePanel;
	private HeaderPanel headerPanel;
	private JButton okButton;
	public int result = JOptionPane.CANCEL_OPTION;
	private final ButtonGroup modeGroup = new ButtonGroup();
	public String value = "";
	private EdfMode mode = EdfMode.UNDEFINED; 

	ActionListener escapeListener = event -> cancel();
	private JTextPane textPane;
	private JScrollPane scrollPane;

	public ActivationWizard(final JDialog owner, final EdfMode mode)
	{
		super(owner, Dialog.ModalityType.APPLICATION_MODAL);

		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.rootPane.registerKeyboardAction(this.escapeListener, escape, JComponent.WHEN_IN_FOCUSED_WINDOW);

		setIconImage(Toolkit.getDefaultToolkit().getImage(ActivationWizard.class.getResource(strings[24])));
		this.mode = mode;
		addWindowListener(new DialogCloseListener(this, mode));

		final int doCount = Helpers.getCountFlag();

		setTitle(strings[29]);
		setSize(380, 407);
		getContentPane().setLayout(new MigLayout("", strings[14], strings[11]));

		// Header
		headerPanel = new HeaderPanel(false);
		getContentPane().add(headerPanel, strings[28]);

		modePanel = new JPanel();
		modePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		getContentPane().add(modePanel, strings[15]);
		modePanel.setLayout(new MigLayout("", strings[25], strings[4]));

		standardButton = new JRadioButton(strings[32]);
		standardButton.setFont(new Font(strings[30], Font.PLAIN, 12));
		standardButton.addActionListener(event -> fillReport());

		modeGroup.add(standardButton);
		standardButton.setSelected(true);
		modePanel.add(standardButton, strings[27]);

		advancedButton = new JRadioButton(strings[21]);
		advancedButton.setFont(new Font(strings[31], Font.PLAIN, 12));
		advancedButton.addActionListener(event -> fillReport());

		modeGroup.add(advancedButton);
		modePanel.add(advancedButton, strings[39]);

		bottomPanel = new JPanel();
		bottomPanel.setBorder(null);
		getContentPane().add(bottomPanel, strings[22]);
		bottomPanel.setLayout(new MigLayout(strings[41], strings[36], strings[38]));

		JPanel panel = new JPanel();
		bottomPanel.add(panel, strings[8]);
		panel.setLayout(new MigLayout(strings[26], strings[1], strings[23]));

		JButton cancelButton = new JButton(strings[9]);
		cancelButton.setActionCommand(strings[0]);
		cancelButton.setIcon(IconLoader.loadIcon(strings[2], strings[33], 16));
		cancelButton.addActionListener(e -> cancel());

		panel.add(cancelButton, strings[42]);

		this.okButton = new JButton(strings[18]);
		this.okButton.setFont(new Font(strings[31], Font.BOLD, 11));
		this.okButton.setActionCommand(strings[34]);
		this.okButton.setIcon(IconLoader.loadIcon(strings[17], strings[16], 16));
		this.okButton.addActionListener(e -> confirm());

		getRootPane().setDefaultButton(this.okButton);
		panel.add(this.okButton, strings[20]);

		scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, strings[7]);

		textPane = new JTextPane();
		scrollPane.setViewportView(textPane);
		textPane.setText(strings[12]);
		pack();

		setLocationRelativeTo(owner);

		defaultStyle = textPane.getStyle(strings[5]);
		fontStyle = textPane.addStyle(strings[3], defaultStyle);
		StyleConstants.setFontFamily(fontStyle, strings[19]);

		errorStyle = textPane.addStyle(strings[40], fontStyle);
		StyleConstants.setForeground(errorStyle, Color.red);

		if (doCount != 0) Counter.setCount(Counter.getCount() + 1);
	}

	final void fillReport()
	{
		final Document doc = textPane.getDocument();
		try
		{
			doc.remove(0, doc.getLength());
		}
		catch (final BadLocationException e)
		{
			AppLog.logger.debug(AppLog.stackTraceOf(e));
		}

		this.appendText(strings[6]);
		this.appendText(strings[37]);
		for (final FeatureFlag feature : FeatureFlag.values())
		{
			if (feature.isActive())
			{
				this.appendText(feature.getLabel() + "\n");
			}
		}
		this.appendText("\n");
		this.appendText(strings[35]);
		this.appendText(strings[13]);
		for (final FeatureFlag feature : FeatureFlag.values())
		{
			if (!feature.isActive())
			{
				this.appendText(feature.getLabel() + "\n");
			}
		}
		this.okButton.setEnabled(true);
	}

	public void appendText(final String string)
	{
		try
		{
			final Document doc = textPane.getDocument();
			textPane.setCaretPosition(doc.getLength());
			textPane.replaceSelection(string);

			final Rectangle r = textPane.modelToView(doc.getLength());
			if (r != null)
			{
				textPane.scrollRectToVisible(r);
			}
		}
		catch (final BadLocationException e)
		{
			System.out.println(strings[10] + e);
		}
	}

	private void confirm()
	{
		this.result = JOptionPane.OK_OPTION;
		ActivationWizard.this.setVisible(false);
		this.value = "";
		this.mode = this.standardButton.isSelected() ? EdfMode.EDFSTANDARD : EdfMode.EDFAVANCEE;
	}

	final void cancel()
	{
		this.result = JOptionPane.CANCEL_OPTION;
		ActivationWizard.this.setVisible(false);
	}

	public int getResult()
	{
		return this.result;
	}

	public EdfMode getMode()
	{
		return this.mode;
	}

	private static final String[] strings;

	// Decodes the packed string table: each chunk is prefixed by its length,
	// and every char is XORed with a cyclic key combined with a per-part mask.
	static
	{
		String[] decodedStrings = new String[43];
		int decodedCounter = 0;

		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\u0006';
		int position = -1;
		int mask = 1;
		boolean secondPart = false;

		while (true)
		{
			if (packed.isEmpty())
			{
				java.util.Arrays.fill(decodedStrings, decodedCounter, decodedStrings.length, "");
				break;
			}
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int key;
				switch (index % 7)
				{
				case 0:
					key = 8;
					break;
				case 1:
					key = 73;
					break;
				case 2:
					key = 33;
					break;
				case 3:
					key = 40;
					break;
				case 4:
					key = 39;
					break;
				case 5:
					key = 11;
					break;
				default:
					key = 20;
				}
				chars[index] = (char) (chars[index] ^ (mask ^ key));
				index++;
			}
			while (index < chars.length);

			decodedStrings[decodedCounter++] = new String(chars).intern();

			position += chunkLength;
			if (position < packedLength)
			{
				chunkLength = packed.charAt(position);
				continue;
			}
			if (secondPart)
			{
				break;
			}

			packed = "";
			packedLength = packed.length();
			chunkLength = '\u0005';
			position = -1;
			mask = 105;
			secondPart = true;
		}
		strings = decodedStrings;

	}

}
