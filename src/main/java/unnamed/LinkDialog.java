/*
 * Builds an always-on-top Swing window that lists the link entries of one Keyframe in a table and
 * lets the user pick another Keyframe from the same Marker2 parent to link to. The constructor
 * lays out the panels with MigLayout and calls addLinkPanel, which creates the name field and
 * choice box and fills entriesByName. It then loads the source's children into entries and the
 * table model. The choice-based buttons all look up the selected label in entriesByName, so that
 * map must be filled before any of them runs. Every title, label and layout constraint comes from
 * the static strings array.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class LinkDialog extends JFrame implements KeyHandler , MouseListener {

	private JPanel panel;

	DefaultTableModel tableModel;
	JTable table;
	Document4 host = null;
	private Keyframe source = null;
	Marker2 graph = null;

	ArrayList<Keyframe> entries = new ArrayList<Keyframe>();
	/**
	 * Keyed by label, so if two siblings share a label, the later one in iteration order replaces
	 * the earlier and only that one can be chosen.
	 */
	private HashMap<String , Keyframe> entriesByName = new HashMap<String , Keyframe>();
	private JTextField nameField;
	private JComboBox choiceBox;

	public ArrayList<Keyframe> getEntries() {
		return entries;
	}

	/**
	 * Create the frame.
	 */
	public LinkDialog(String title, Document4 host, Keyframe source) {
		super();
		this.host = host;
		this.source = source;
		// The parent must be a Marker2 or this cast throws ClassCastException. graph must be set
		// here because addLinkPanel, called below, reads its siblings.
		this.graph = (Marker2) this.source.getParent();

		setTitle(title);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		setPreferredSize(new Dimension(700, 700));

		panel = new JPanel();
		// Read once per dialog; a nonzero value bumps the shared Counter below, and only when the
		// source has children.
		int mode = RecordEditorFrame.getMode();

		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(panel);
		panel.setLayout(new MigLayout("", strings[30], strings[22]));
		JPanel panel_3 = new JPanel();
		panel.add(panel_3, strings[19]);
		panel_3.setLayout(new MigLayout("", strings[30], strings[1]));

		// Must run before the OK button is wired, since it creates choiceBox and fills
		// entriesByName, which that button's handler reads.
		addLinkPanel(panel_3);

		final JPanel desc_panel = new JPanel();
		JScrollPane scrollPane = new JScrollPane();
		desc_panel.setLayout(new MigLayout("", strings[30], strings[1]));
		desc_panel.setBorder(
				new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[59],
						TitledBorder.CENTER, TitledBorder.TOP, null, null)
		);
		desc_panel.add(scrollPane, strings[19]);
		panel.add(desc_panel, strings[45]);
		Object[] columnNames = { strings[5], strings[46], strings[62], strings[65], strings[56], strings[55], strings[13], strings[11] };
		tableModel = new LinkTableModel(this, null, columnNames);
		// Each child is cast to Keyframe, so a child of another BaseEntry type throws
		// ClassCastException. Every child is appended to entries and gets one row, so row i
		// matches entries.get(i) while both are only appended together.
		if (source.getChildren().size() > 0) {
			Iterator<BaseEntry> iter = source.getChildren().iterator();
			// a set mode flag bumps the shared counter
			if (mode != 0) {
				// Raised by exactly one per dialog, however many children are loaded.
				Counter.set(Counter.get() + 1);
			}
			while (iter.hasNext()) {
				Keyframe k = (Keyframe) iter.next();
				entries.add(k);
				// The eight cells follow the order of columnNames above: id, label, project title,
				// folder path, status, date, then the two keyed lookups.
				Object[] obj = new Object[8];
				obj[0] = k.getId();
				obj[1] = k.getLabel();
				obj[2] = k.getProject().getTitle();
				obj[3] = k.getFolder().getPath();
				obj[4] = k.getStatus();
				obj[5] = k.getDate();
				obj[6] = k.getValue(strings[50]);
				obj[7] = k.getExtra(strings[53]);
				tableModel.addRow(obj);
			}
		}
		table = new LinkTable(this, tableModel);
		scrollPane.setViewportView(table);
		table.addMouseListener(new TableClickHandler(this));

		JPanel panel_2 = new JPanel();
		panel.add(panel_2, strings[38]);
		JButton button_2 = new JButton(strings[52]);
		// Links in both directions: the chosen entry is added to the source's links and the source
		// to the chosen entry's list. If nothing is selected or the label is unknown, nothing is
		// linked, but the window is still hidden, not disposed.
		button_2.addActionListener(event -> {
			String ch = (String) choiceBox.getSelectedItem();
			Keyframe e = entriesByName.get(ch);
			if (e != null) {
				source.addLink(e);
				e.getLinks().add(source);
			}
			setVisible(false);
		});
		panel_2.setLayout(new MigLayout("", strings[0], strings[44]));
		panel_2.add(button_2, strings[15]);
		JButton button_3 = new JButton(strings[63]);
		button_3.addActionListener(event -> setVisible(false));
		panel_2.add(button_3, strings[49]);
		ChoiceListener listener = new ChoiceListener(this, "");
		JButton newExtra = ButtonFactory.create(null, strings[37], strings[37], strings[37], strings[37], strings[51], null,
				listener,
				new Messages(null, buildSummary()), 32);
		newExtra.setSelected(false);
		panel_2.add(newExtra, strings[54]);
	}

	/**
	 * Concatenates fixed entries in a set order; the part around strings[60] is added only when
	 * that entry is non-null. The result becomes the Messages text for the extra button built in
	 * the constructor.
	 */
	public String buildSummary() {
		String msg = strings[42] + strings[33];
		String def = strings[60];
		msg += (def != null ? strings[17] + def + strings[58] : "");
		msg += strings[28];
		msg += strings[47];
		msg += strings[9];
		msg += strings[32];
		msg += strings[39];
		msg += strings[40];
		msg += strings[64];
		msg += strings[35];
		msg += strings[21];
		msg += strings[8];
		msg += strings[43];
		msg += strings[35];
		msg += strings[18];
		msg += strings[14];
		msg += strings[31];
		msg += strings[35];
		msg += strings[25];
		msg += strings[16];
		msg += strings[35];
		msg += strings[10];
		msg += strings[4];
		msg += strings[35];
		msg += strings[36];
		msg += strings[27];
		return msg;
	}

	/**
	 * Fills values and entriesByName from every sibling except the source itself. The array has
	 * one slot fewer than the sibling count. For example, with 4 siblings that include the source,
	 * it holds 3 labels.
	 */
	private void addLinkPanel(final JPanel desc_panel) {
		int mode = RecordEditorFrame.getSecondaryMode();

		String[] values = new String[graph.getSiblings().size() - 1];
		int i = 0;
		Iterator<BaseEntry> it = graph.getSiblings().iterator();
		while (it.hasNext()) {
			Keyframe e = (Keyframe) it.next();
			if (e != source) {
				values[i] = e.getLabel();
				entriesByName.put(e.getLabel(), e);
				i++;
			}
		}
		JPanel panel_6 = new JPanel();
		panel_6.setLayout(new MigLayout("", strings[41], strings[23]));
		panel_6.setBorder(
				new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[48],
						TitledBorder.CENTER, TitledBorder.TOP, null, null)
		);
		desc_panel.add(panel_6, strings[26]);
		panel_6.add(new JLabel(strings[34]), strings[20]);
		nameField = new JTextField();
		nameField.setText(source.getLabel());
		panel_6.add(nameField, strings[67]);
		nameField.setColumns(10);

		JPanel panel_7 = new JPanel();
		panel_7.setLayout(new MigLayout("", strings[30], strings[1]));
		panel_7.setBorder(
				new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[3],
						TitledBorder.CENTER, TitledBorder.TOP, null, null)
		);
		desc_panel.add(panel_7, strings[66]);
		panel_7.add(new JLabel(strings[29]), strings[24]);
		// the collected values are only offered while the mode flag is set
		if (values != null && values.length > 0 && mode != 0) {
			this.choiceBox = new JComboBox(values);
		} else {
			choiceBox = new JComboBox();
		}
		choiceBox.addActionListener(event -> {
		});
		panel_7.add(choiceBox, strings[57]);
		JButton button_4 = new JButton(strings[2]);
		button_4.addActionListener(event -> {
		});
		panel_7.add(button_4, strings[68]);
		JButton buttonSelectedItem = new JButton(strings[61]);
		// Only appends the chosen entry to entries and adds a table row; it does not call addLink.
		// Choosing the same label twice adds two rows, since nothing checks for duplicates.
		buttonSelectedItem.addActionListener(event -> {
			String ch = (String) choiceBox.getSelectedItem();
			Keyframe e = entriesByName.get(ch);
			if (e == null) {
				return;
			}
			entries.add(e);

			Object[] obj = new Object[8];
			obj[0] = e.getId();
			obj[1] = e.getLabel();
			obj[2] = e.getProject().getTitle();
			obj[3] = e.getFolder().getPath();
			obj[4] = e.getStatus();
			obj[5] = e.getDate();
			obj[6] = e.getValue(strings[50]);
			obj[7] = e.getExtra(strings[53]);
			tableModel.addRow(obj);
		});
		panel_7.add(buttonSelectedItem, strings[7]);
		panel_7.add(new JSeparator(), strings[6]);
		panel_7.add(new JSeparator(), strings[12]);
	}

	/**
	 * The mouse callbacks do nothing; table clicks are handled by the TableClickHandler attached
	 * in the constructor.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public boolean onKey(KeyEvent event) {
		// Always returns false, whatever key event arrives.
		return false;
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * 𝔰𝔱𝔯𝔦𝔫𝔤𝔰
	 */
	private static final String[] strings;
	static {
		// Built once at class load, before any dialog exists. It is sized for 69 entries, and the
		// highest index read above is 68.
		final String[] strng = new String[69];
		int i = 0;
		String raw = "";
		int length = raw.length();
		int blockLen = 12;
		int pointer = -1;
		boolean lastBlock = false;
		while (true) {
			if (raw.isEmpty()) { java.util.Arrays.fill(strng, i, strng.length, ""); break; }
			pointer++;
			char[] charAr = raw.substring(pointer, pointer + blockLen).toCharArray();
			int limit = charAr.length;
			int p = 0;
			// a chunk of at most one character is decoded once before the length check
			do {
				int ks;
				switch (p % 7) {
					case 0:
						ks = 27;
						break;
					case 1:
						ks = 63;
						break;
					case 2:
						ks = 21;
						break;
					case 3:
						ks = 106;
						break;
					case 4:
						ks = 15;
						break;
					case 5:
						ks = 92;
						break;
					default:
						ks = 127;
				}
				charAr[p] = (char) (charAr[p] ^ (94 ^ ks));
			} while (++p < limit);
			strng[i++] = new String(charAr).intern();

			pointer += blockLen;
			if (pointer < length) {
				blockLen = raw.charAt(pointer);
				continue;
			}
			if (lastBlock) {
				break;
			}
			raw = "";
			length = raw.length();
			blockLen = 14;
			pointer = -1;
			lastBlock = true;
		}
		strings = strng;
	}

}
