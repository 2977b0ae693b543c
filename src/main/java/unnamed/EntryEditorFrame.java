/*
 * Builds an always-on-top window that edits one Entry from the Marker2 store. It preloads the
 * entry when exactly one item is selected, lets the user change the name and pick a date, and
 * writes the result back with store.save on OK. The date dialog exists only after the date button
 * is pressed, so OK applies a date only in that case. Every title, label and layout constraint
 * comes from the strings table that the static initializer fills once at class load.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class EntryEditorFrame extends JFrame implements KeyHandler, MouseListener
{
	private Document4 owner = null;
	Marker2 store = null;
	/**
	 * Stays null unless the store had exactly one selected item; the OK handler then creates a new
	 * Entry instead.
	 */
	private Entry entry = null;
	/**
	 * Null until the date button is pressed; each press replaces it with a new dialog seeded from
	 * the entry's start time or the current time.
	 */
	private DateTimeDialog dateSelection;
	private JPanel contentPanel;
	
	public static void main(final String[] args)
	{
		EventQueue.invokeLater(new EditorLauncher());
	}	
	
	public EntryEditorFrame(Document4 owner, Marker2 store)
	{
		setTitle(""+strings[13]);
		contentPanel = new JPanel();
		this.owner = owner;
		this.store = store;
		// Without a store nothing can be loaded or saved, so construction stops after the title
		// and empty content panel.
		if(this.store == null)
			return;
		
		JPanel namePanel = new JPanel();
		
		contentPanel.setLayout(new MigLayout("", ""+strings[12], ""+strings[23]));
		contentPanel.add(namePanel, strings[8]);
		
		setContentPane(contentPanel);
		
		addWindowFocusListener(new OwnerFocusListener(this, owner));
		
		if(this.store.getSelectionCount() == 1)
			this.entry = (Entry)this.store.getSelection();
	
		namePanel.setLayout(new MigLayout("", ""+strings[9], ""+strings[25]));
		namePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), ""+strings[14], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		
		JLabel lblName = new JLabel(strings[27]);
		namePanel.add(lblName, strings[3]);
		
		JTextField name = new JTextField();			
		name.setText((entry == null ? "" : entry.getName()));
		name.setColumns(10);
		namePanel.add(name, strings[36]);
		
		namePanel.add(new JLabel(strings[33]), strings[32]);
		JButton dateButton = new JButton(strings[20]);
		dateButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e){dateSelection = new DateTimeDialog(2, entry != null ? entry.getStart().getTime() : new Date());}
		});
		namePanel.add(dateButton, strings[7]);
		
		// one row
		JPanel panel = new JPanel();
		contentPanel.add(panel, strings[18]);
		
		JButton ok = new JButton(strings[2]);
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String desired = name.getText();
				// The first OK without a preselected entry creates one, and the field keeps it, so
				// later presses update that same object.
				if(entry == null)
					entry = new Entry();
				entry.setName(desired);
				// Start and end are both set to the same chosen instant.
				if(dateSelection != null)
				{
					entry.getStart().setTime(dateSelection.getDate());
					entry.getEnd().setTime(dateSelection.getDate());
				}
				store.save(entry);				
				setVisible(false);				
			}
		});
		panel.setLayout(new MigLayout("", ""+strings[31], ""+strings[0]));
		panel.add(ok, strings[28]);
		
		JButton cancel = new JButton(strings[24]);
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);				
			}
		});
		panel.add(cancel, strings[29]);		
		Messages summary = new Messages(buildSummary());
		JButton alwaysot = ButtonFactory.createButton(null, ""+strings[5], ""+strings[5], ""+strings[5], ""+strings[5], ""+strings[22], null, new ToggleAction(this, ""), summary, 32);
		alwaysot.setSelected(false);
		panel.add(alwaysot, strings[6]);
		
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		setPreferredSize(new Dimension(400,200));
		setLocationRelativeTo(null);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setVisible(true);
		pack();
	}
	
	public String buildSummary()
	{
		String note = strings[11];
		String result = ""+strings[30];
		result += ""+strings[4];
		// The note segment, wrapped between two fixed pieces, is appended only when the note
		// string is non-null.
		if(note != null)			
			result += ""+strings[26]+note+strings[35];
		result += ""+strings[15];
		result += ""+strings[16];
		result += ""+strings[34];
		result += ""+strings[17];
		result += ""+strings[10];
		result += ""+strings[21];
		result += ""+strings[19];
		return (result += ""+strings[1]);
	}

	@Override
	public boolean handleKey(KeyEvent event)
	{
		// Every key, Control included, falls through without action, and the event is reported as
		// handled by returning true.
		switch(event.getKeyCode())
		{
			case KeyEvent.VK_CONTROL:
				break;
			default:
				break;
		}
		return true;
	}
	
	@Override
	public void mouseClicked(MouseEvent event){}
	@Override
	public void mouseEntered(MouseEvent event){}
	@Override
	public void mouseExited(MouseEvent event){}
	@Override
	public void mousePressed(MouseEvent event){}
	@Override
	public void mouseReleased(MouseEvent event){}
	
	private static final String[] strings;

	static
	{
		// Each packed string is a sequence of length-prefixed segments, XOR-masked per character
		String[] decoded = new String[37];
		// Character i of a segment is XORed with key ^ masks[i % 7], so the mask cycles every
		// seven characters; index 8, for example, uses masks[1].
		int[] masks = {15, 38, 109, 84, 35, 38, 62};
		int count = 0;
		String s = "";
		int l = s.length();
		// c holds the current segment length; the first length is given here, later ones are read
		// from the character just after each segment.
		char c = (char)6;
		int key = 126;
		boolean secondPart = false;
		int z = -1;
		while(true)
		{
			// An empty packed string ends decoding, and every slot from count onward gets an empty
			// string so none stays null.
			if(s.isEmpty())
			{
				java.util.Arrays.fill(decoded, count, decoded.length, "");
				break;
			}
			// z starts at -1, so the first increment points at index 0; later it steps past the
			// length character. With a first length of 6, the segment is characters 0 to 5 and
			// character 6 gives the next length.
			z++;
			char[] ar2 = s.substring(z, z+c).toCharArray();
			int i2 = 0;
			do
			{
				ar2[i2] = (char)(ar2[i2] ^ (key ^ masks[i2%7]));
				i2++;
			}
			while(i2 < ar2.length);
			decoded[count++] = new String(ar2).intern();
			z += c;
			if(z < l)
			{
				c = s.charAt(z);
				continue;
			}
			// After the first packed string runs out, decoding restarts on a second one with its
			// own first length and key; running out again ends the loop.
			if(secondPart)
				break;
			s = "";
			l = s.length();
			c = (char)12;
			z = -1;
			key = 91;
			secondPart = true;
		}
		strings = decoded;
	}
}
