/*
 * A Swing message view that lays out a title label, an action button and a wrapping text area
 * inside a separate content panel, and reports title and text changes to its console window
 * controller. Most labels, layout constraints and icon names come from the static strings table,
 * which the static initializer fills before any instance is built. applyViewMode sets the button's
 * icon for each display mode and returns the content panel, not the MessagePanel itself, for the
 * caller to place. The item methods only edit an in-memory list of strings.
 */
package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class MessagePanel extends JPanel implements MessageView {
	private static final long serialVersionUID = 2703316629242484504L;

	

	private List<String> items = new ArrayList<String>();

	/**
	 * -1 means no selection; getSelectedIndex maps every negative value to -1, so
	 * setSelectedIndex(-5) reads back as -1.
	 */
	private int selectedIndex = -1;

	private static final MessageType messageType;
	
	private JPanel contentPanel;
	
	private JTextArea textArea;
	
	private JLabel titleLabel;
	
	private ConsoleWindow controller;
	
	private JButton actionButton;
	
	private JPanel buttonPanel;

	public MessagePanel(final ConsoleWindow controller) {
		titleLabel = new JLabel(MessagePanel.strings[11]);
		this.controller = controller;
		items.add(MessagePanel.strings[3]);
		contentPanel = new JPanel();
		contentPanel.setLayout(new MigLayout("", MessagePanel.strings[8],
				MessagePanel.strings[6]));
		buttonPanel = new JPanel();
		contentPanel.add(buttonPanel, MessagePanel.strings[4]);
		buttonPanel.setLayout(new MigLayout("", MessagePanel.strings[2],
				MessagePanel.strings[13]));
		final Component horizontalGlue = Box.createHorizontalGlue();
		final Box horizontalBox = Box.createHorizontalBox();
		buttonPanel.add(horizontalBox, MessagePanel.strings[7]);
		horizontalBox.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		horizontalBox.add(titleLabel);
		horizontalBox.add(horizontalGlue);
		actionButton = new JButton("");
		buttonPanel.add(actionButton, MessagePanel.strings[9]);
		// The button's listener is supplied by the controller for this view, so button presses are
		// handled there.
		actionButton.addActionListener(controller.actionListenerFor(this));
		textArea = new JTextArea();
		textArea.setWrapStyleWord(true);
		contentPanel.add(textArea, MessagePanel.strings[0]);
		textArea.setLineWrap(true);
		textArea.setText(MessagePanel.strings[12]);
		textArea.setOpaque(false);
		contentPanel.validate();
	}

	@Override
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	@Override
	public int getSelectedIndex() {
		if (selectedIndex < 0)
			return -1;
		return selectedIndex;
	}

	@Override
	public MessageType getMessageType() {
		return MessagePanel.messageType;
	}

	@Override
	public void setTitle(final String title) {
		String nTitle = title;
		// Titles over 40 characters keep their first 40 and get strings[1] appended, so a
		// 50-character title becomes 40 characters plus that suffix; a null title throws on
		// length().
		if (nTitle.length() > 40)
			nTitle = new StringBuilder(nTitle.substring(0, 40)).append(
					MessagePanel.strings[1]).toString();
		titleLabel.setText(nTitle);
		// setTitle and setText2 both end by notifying the controller, so every title or text
		// change triggers onViewChanged.
		this.notifyController();
	}

	@Override
	public void setText2(final String text) {
		textArea.setMaximumSize(Progress.MAXIMUM_SIZE);
		textArea.setText(text);
		this.notifyController();
	}

	@Override
	public String getText() {
		return textArea.getText();
	}

	@Override
	public void setDetails(final String img, final String dateTaken) {
		/*
		 * ignoring this
		 */
	}

	@Override
	public Attachment getSectionInfo() {
		/*
		 * ignoring this
		 */
		return null;
	}

	@Override
	public JPanel applyViewMode(final DisplayMode mode) {
		int xyz = ComboPanel.getOffset();
		switch (mode) {
		case HOVER:
			this.getActionButton().setText("");
			this.getActionButton().setIcon(null);
			if (xyz != 0)
				break;
			// with a zero offset HOVER also gets the LIST icon
		case LIST:
			this.getActionButton().setText("");
			this.getActionButton().setIcon(
					IconLoader2.loadIcon(MessagePanel.strings[10],
							MessagePanel.strings[5], 16));
			break;
		default:
			break;
		}
		contentPanel.setBorder(new CompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createEmptyBorder(1, 5, 0, 5)));
		contentPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		this.getPreferredSize();
		return contentPanel;
	}

	@Override
	public void notifyController() {
		controller.onViewChanged();
	}

	@Override
	public AbstractButton getActionButton() {
		return actionButton;
	}

	@Override
	public List<String> getItems() {
		return items;
	}

	@Override
	public void addItem(final String item) {
		items.add(item);
	}

	@Override
	public void addItems(final String[] items) {
		final int offset = ComboPanel.getOffset();
		for (int index = 0; index < items.length; index++)
			this.items.add(items[index]);
	}

	@Override
	public void removeItem(final String item) {
		items.remove(item);
	}

	@Override
	public void removeItems(final String[] items) {
		final int offset = ComboPanel.getOffset();
		for (int index = 0; index < items.length; index++)
			this.items.remove(items[index]);
	}
	
	@Override public void onClose()
	{
		controller.closeView(this);
	}
	
	/**
	 * Filled once in the static initializer; the constructor and applyViewMode read slots 0 to 13.
	 */
	private static final String[] strings;
	
	/**
	 * Character i of a chunk is XORed with seed ^ KEY[i % 7], so character 9 uses KEY[2].
	 */
	private static final int[] KEY = { 116, 9, 32, 102, 67, 73, 55 };
	
	/**
	 * Decodes the length-prefixed chunks of the packed string into out,
	 * starting at count, and returns the new count.
	 */
	private static int decomp(final String packed, char length, final int seed, final String[] out, int count)
	{
		int pos = -1;
		while (true)
		{
			if (packed.isEmpty())
			{
				java.util.Arrays.fill(out, count, out.length, "");
				return count;
			}
			pos++;
			// pos starts at -1, so the first chunk begins at index 0 with the length passed in,
			// and later passes step over the prefix character that gave the chunk's length. With a
			// first length of 3, characters 0 to 2 form the first chunk, the character at 3 gives
			// the next length, and the next chunk starts at 4.
			final char[] str = packed.substring(pos, pos + length).toCharArray();
			int index = 0;
			do
				str[index] ^= seed ^ KEY[index % 7];
			while (++index < str.length);
			out[count++] = new String(str).intern();
			pos += length;
			// Reaching or passing the end of the packed string ends decoding and returns the next
			// free slot.
			if (pos >= packed.length())
				return count;
			length = packed.charAt(pos);
		}
	}
	
	static
	{
		final String[] decoded = new String[14];
		// The second call continues at the slot where the first one stopped, so both packed
		// sources share one 14-slot array, each with its own first length and seed.
		final int count = decomp("", '\u0013', 32, decoded, 0);
		decomp("", '\u0010', 1, decoded, count);
		strings = decoded;
		messageType = MessageType.MESSAGE;
	}
}
