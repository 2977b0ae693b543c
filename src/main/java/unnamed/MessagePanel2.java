/*
 * Shows one message card: a bold title, a wrapping text area, an icon button wired to its Holder,
 * and an action button. The card also keeps a list of text lines that ComboPanel's log reads
 * through getItems. Text and title changes call refresh, which repaints the card and calls the
 * Holder's refresh. applyMode sets the icon button for list or hover display, depending on
 * ComboPanel's shared offset. Constructing the first card while Counter reports zero sets
 * ComboPanel's mode, which switches that offset from 20 to 0. Text and constraints come from a
 * static strings table filled when the class loads.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class MessagePanel2 extends JPanel implements LineSink{
	private static final long serialVersionUID=-6785104035489165107L;
	private Holder controller;
	private int index=-1;
	private JLabel titleLabel;
	private JTextArea messageArea;
	private static final MessageType messageType=MessageType.MESSAGEWITHACTION;
	private JButton actionButton;
	private MessagePanel2 panel;
	private JButton iconButton;
	/**
	 * The list starts with two entries from the strings table.
	 */
	private List<String> items=new ArrayList<String>();
	private JPanel innerPanel;

	public MessagePanel2(Holder parent){
		setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		controller=parent;
		panel=this;
		items.add(strings[3]);
		items.add(strings[15]);
		setLayout(new MigLayout("", strings[1], strings[9]));
		innerPanel=new JPanel();
		innerPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		innerPanel.setOpaque(false);
		add(innerPanel, strings[10]);
		innerPanel.setLayout(new MigLayout(strings[13], strings[2], strings[14]));

		titleLabel = new JLabel(strings[5]);
		titleLabel.setFont(new Font(strings[18], Font.BOLD, 11));
		// The offset is read before this constructor may change the mode below, so with mode 0 it
		// is 20 and the new mode becomes 21.
		int offset=ComboPanel.getOffset();
		innerPanel.add(titleLabel, strings[17]);

		iconButton = new JButton("");
		add(iconButton, strings[11]);
		iconButton.addActionListener(parent.createActionListener(this));

		messageArea=new JTextArea();
		// The height comes from the panel's size at construction time, before any layout has set
		// it.
		messageArea.setMinimumSize(new Dimension(150, (int)panel.getSize().getHeight()));
		messageArea.setWrapStyleWord(true);
		messageArea.setLineWrap(true);
		messageArea.setText(strings[0]);
		messageArea.setOpaque(false);
		add(messageArea, 	strings[16]);

		actionButton=new JButton("");
		actionButton.addActionListener(e->{});
		actionButton.setIcon(new ImageIcon(MessagePanel2.class.getResource(strings[12])));
		actionButton.setSelectedIcon(new ImageIcon(MessagePanel2.class.getResource(strings[8])));
		add(actionButton, strings[4]);
		if(Counter.getCount()==0){
			ComboPanel.setMode(offset+1);
		}
	}
	@Override
	public void setIndex(int index){
		this.index=index;
	}
	@Override
	public int getIndex(){
		// Any negative index, including the initial value, is reported as -1.
		if(index<0) return -1;
		return index;
	}
	@Override
	public MessageType getMessageType(){
		return messageType;
	}
	@Override
	public void setText3(String text3){
		messageArea.setText(text3);
		refresh();
	}
	@Override
	public Details getExtra(){
		return null;
	}
	@Override
	public void setTitle(String title){
		// Titles longer than 25 characters are cut to their first 24. A 26-character title becomes
		// 24 characters, while a 25-character title is kept whole; the result is shown in upper
		// case.
		if(title.length()>25)title=title.substring(0, 24);
		titleLabel.setText(title.toUpperCase());
		refresh();
	}
	@Override
	public String getTitle(){
		return titleLabel.getText();
	}
	//pass on the listener
	public void addActionListener(ActionListener listener){
		// The source is replaced with this panel, so listeners see the card rather than the button
		// that fired.
		ActionListener newListener=e->{
			e.setSource(this);
			listener.actionPerformed(e);
		};
		actionButton.addActionListener(newListener);
	}
	@Override
	public JPanel applyMode(DisplayMode mode) {
		int offset=ComboPanel.getOffset();
		switch(mode){
		case HOVER:
			getIconButton().setText(""); //$NON-NLS-1$
			getIconButton().setIcon(null);
			// With offset 0, a hover falls through to the list branch below, which loads the icon
			// again. With a nonzero offset the icon stays cleared.
			if(offset==0){
				break;
			}
			getPreferredSize();
			return panel;
		case LIST:
			break;
		default:
			getPreferredSize();
			return panel;
		}
		getIconButton().setText(""); //$NON-NLS-1$
		// LIST mode, and HOVER at offset 0, end here with a 16-pixel icon on the icon button.
		// Every branch returns this panel.
		getIconButton().setIcon(IconLoader2.load(strings[6], strings[7], 16));
		getPreferredSize();
		return panel;
	}
	@Override
	public void refresh(){
		messageArea.revalidate();
		messageArea.repaint();
		// Repainting the Holder keeps the container in step after the text or title changes.
		controller.refresh();
		repaint();
	}
	@Override
	public AbstractButton getIconButton(){
		return iconButton;
	}
	public AbstractButton getActionButton(){
		return actionButton;
	}
	public void setToolTip(String string){
		actionButton.setToolTipText(string);
	}
	public void setActionText(String string){
		actionButton.setText(string);
	}
	public void setActionContent(String string,Icon icon){
		actionButton.setText(string);
		actionButton.setIcon(icon);
	}
	@Override
	public List<String> getItems() {
		return items;
	}
	@Override
	public void addItem(String item) {
		items.add(item);
	}
	@Override
	public void addItems(String[] items){
		for(String item:items){
			this.items.add(item);
		}
	}
	@Override
	public void removeItem(String item) {
		// List.remove(Object) removes only the first equal entry, so duplicates added earlier stay
		// in the list.
		items.remove(item);
	}
	@Override
	public void removeItems(String[] items) {
		for(String item:items){
			this.items.remove(item);
		}
	}
	@Override
	public void doLayout(){
		super.doLayout();
		// Freezes the preferred size computed by this layout pass, so later preferred-size queries
		// return it unchanged.
		setPreferredSize(getPreferredSize());
	}
	@Override
	public void notifyController() {
		// Hands this card to its Holder, which decides what to do with it.
		controller.notifyPanel(this);
	}
	private static final String[] strings;
	//decodes the UI strings from two encoded blocks of length-prefixed chunks
	static{
		final String[] LINES = new String[19];
		int count=0;
		String input="";
		int inputLength=input.length();
		char chunkLength=12;
		int pos=-1;
		int key=15;
		boolean lastPart=false;
		while(true){
			// If the current block is empty, the slots not yet filled are set to empty strings and
			// decoding stops.
			if (input.isEmpty()) { java.util.Arrays.fill(LINES, count, LINES.length, ""); break; }
			pos++;
			// pos was incremented first, so this chunk begins one character after its length
			// prefix; the first chunk of each block has a fixed length.
			char[] chars=input.substring(pos, pos+chunkLength).toCharArray();
			int index=0;
			do{
				int mask;
				switch(index%7){
				case 0:mask=0x24;break;
				case 1:mask=0x74;break;
				case 2:mask=0x7D;break;
				case 3:mask=0x56;break;
				case 4:mask=0x72;break;
				case 5:mask=0x67;break;
				default:mask=0x67;break;
				}
				// Each character is XORed with the key combined with one of seven position-based
				// masks; cases 5 and 6 share a value.
				chars[index]=(char)(chars[index]^(key^mask));
				index++;
			}while(index<chars.length);
			LINES[count++]=new String(chars).intern();
			pos+=chunkLength;
			if(pos<inputLength){
				// The character that follows a chunk is the length of the next chunk.
				chunkLength=input.charAt(pos);
				continue;
			}
			if(lastPart){
				break;
			}
			// After the first block, the second block is processed once with a new key and
			// first-chunk length, then decoding ends.
			lastPart=true;
			input="";
			inputLength=input.length();
			chunkLength=14;
			pos=-1;
			key=26;
		}
		strings=LINES;
	}
	@Override
	public void setCaption(String x, String y) {
		
	}
	
}
