/*
 * Builds a framed console panel: a header label, a vertically scrolling list of cards, and a
 * footer with a combo box and a button that opens a log dialog. Cards come in as message views or
 * line sinks and are stored in an insertion-ordered map, so the log lists them in the order they
 * were added. The class also holds a static mode, shared by every instance and read by
 * MessagePanel2 through getOffset. All labels and layout constraints are read from a static
 * strings table filled when the class loads.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ComboPanel extends JPanel implements ConsoleWindow {
	private JButton button;
	private JComboBox comboBox;
	private JPanel listPanel;
	private JPanel headerPanel;
	private JPanel footerPanel;
	private JScrollPane scrollPane;
	@SuppressWarnings("unchecked")
	public ComboPanel(){
		setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		// These layout constraints, and every constraint string below, index the static strings
		// table, which is already filled because the static initializer runs when the class loads.
		setLayout(new MigLayout("", strings[3], strings[8]));
		headerPanel=new JPanel();
		headerPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		add(headerPanel,strings[2]);
		JLabel l1=new JLabel(strings[9]);
		headerPanel.add(l1);
		scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		add(scrollPane, strings[1]);
		listPanel=new JPanel();
		scrollPane.setViewportView(listPanel);
		listPanel.setLayout(new BoxLayout(listPanel,BoxLayout.Y_AXIS));
		footerPanel = new JPanel();
		add(footerPanel, strings[5]);
		footerPanel.setLayout(new MigLayout("", strings[6], strings[7]));
		comboBox = new JComboBox();
		footerPanel.add(comboBox, strings[10]);
		button = new JButton(Messages.format(strings[0], new Object[0]));
		footerPanel.add(button, strings[4]);
		// The footer button collects the text of every card in the list and shows it in a log
		// dialog.
		button.addActionListener(e -> showLog());
	}
	public Component fitToSize(Dimension size){
		setPreferredSize(size);
		setMaximumSize(size);
		// The scroll pane is capped at the given width but may grow in height without limit.
		scrollPane.setMaximumSize(new Dimension((int)size.getWidth(),Integer.MAX_VALUE));
		// The list width follows the viewport's current width, so cards wrap to the visible area
		// rather than widening it.
		listPanel.setMaximumSize(	new Dimension(scrollPane.getViewport().getWidth(), Integer.MAX_VALUE)	);
		listPanel.getPreferredSize();
		this.getPreferredSize();
		revalidate();
		repaint();
		return this;
	}
	/** The cards in the list: message cards and holders' cards (line sinks). */
	private final java.util.Map<Object, Component> views = new java.util.LinkedHashMap<>();

	/** Puts the message card into the list. */
	public void addView(MessageView view){
		// listPanel.add returns the component it added, so the map keeps the exact card that
		// closeView later takes out of the list.
		views.put(view, listPanel.add(view.applyViewMode(DisplayMode.LIST)));
		onViewChanged();
	}
	/** Puts the card of a holder (a line sink) into the list. */
	public void addView(LineSink card){
		views.put(card, listPanel.add(card.applyMode(DisplayMode.LIST)));
		onViewChanged();
	}
	/** A card's action button closes it. */
	@Override
	public java.awt.event.ActionListener actionListenerFor(MessageView view){
		return e -> view.onClose();
	}
	@Override
	public void onViewChanged(){
		listPanel.revalidate();
		listPanel.repaint();
	}
	@Override
	public void closeView(MessageView view){
		// Closing a view that was never added, or was already closed, finds no card and leaves the
		// list untouched.
		final Component card = views.remove(view);
		if(card!=null){
			listPanel.remove(card);
			onViewChanged();
		}
	}
	/** Opens the log popup with the text of each card (a holder's card: the lines handed to it). */
	private void showLog(){
		final LogDialog log = new LogDialog(javax.swing.SwingUtilities.getWindowAncestor(this));
		for(Object view:views.keySet()){
			// Any key that is not a MessageView is cast to LineSink; both addView overloads accept
			// only these two types. Each card's text is followed by a newline.
			log.appendText((view instanceof MessageView ? ((MessageView) view).getText() : String.join("\n", ((LineSink) view).getItems()))+"\n");
		}
		log.setVisible(true);
	}
	public JButton getButton(){
		return button;
	}
	public JComboBox<String> getComboBox(){
		return comboBox;
	}
	public JPanel getListPanel(){
		return listPanel;
	}
	public JScrollPane getScrollPane(){
		return scrollPane;
	}
	
	/**
	 * Shared by every panel. The static initializer sets it to 0, and MessagePanel2's constructor
	 * may change it.
	 */
	private static int mode;


	public static void setMode(int mode){
		ComboPanel.mode=mode;
	}
	public static int getMode(){
		return mode;
	}
	/**
	 * Example: with mode 0 the offset is 20. After MessagePanel2 calls setMode(20 + 1), the mode
	 * is 21 and the offset is 0.
	 */
	public static int getOffset(){
		if(getMode()==0)
			return 20;
				return 0;
	}


	private static final String[] strings;

	//decodes the UI strings from two encoded blocks of length-prefixed chunks
	static{
		final String[]LINES = new String[11];
		setMode(0);
		int count=0;
		String input="";
		int inputLength=input.length();
		char chunkLength=30;
		int pos=-1;
		int key=75;
		boolean lastPart=false;
		while(true){
			// If the current block is empty, the slots not yet filled are set to empty strings and
			// decoding stops.
			if(input.isEmpty()){java.util.Arrays.fill(LINES, count, LINES.length, "");break;}
			pos++;
			// The loop starts with pos at -1 and increments it first, so each chunk begins one
			// character after its length prefix.
			char[] chars=input.substring(pos, pos+chunkLength).toCharArray();
			int index=0;
			do{
				int mask;
				switch(index%7){
				case 0:mask=0x52;break;
				case 1:mask=0x64;break;
				case 2:mask=0x76;break;
				case 3:mask=0x03;break;
				case 4:mask=0x63;break;
				case 5:mask=0x73;break;
				default:mask=0x60;break;
				}
				// Each character is XORed with the key combined with one of seven masks, chosen by
				// its position in the chunk.
				chars[index]=(char)(chars[index]^(key^mask));
				index++;
			}while(index<chars.length);
			LINES[count++]=new String(chars).intern();
			pos+=chunkLength;
			// The character that follows a chunk gives the length of the next chunk.
			if(pos<inputLength){
				chunkLength=input.charAt(pos);
				continue;
			}
			if(lastPart){
				break;
			}
			// When the first block runs out, decoding switches once to the second block with its
			// own key and first-chunk length. The second pass then ends at the break above.
			lastPart=true;
			input="";
			inputLength=input.length();
			chunkLength=13;
			pos=-1;
			key=103;
		}
		strings=LINES;
	}
}
