/*
 * Builds an editor window that extends RecordEditorFrame and fills its inherited panels, table and
 * button row for a single keyframe, the task. populateFields lists every other keyframe under
 * item, by name, and stores them in entries. buildExtraControls then reads the nameCombo selection
 * and entries to find the chosen keyframe's fields, so it must run after populateFields. Every
 * listener gets this panel, and the other panels and dialogs it opens get the same provider and
 * task. loadRows turns the task's records into nine-column table rows whose order matches
 * createHeaders.
 */
package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class SessionPanel extends RecordEditorFrame implements KeyHandler, MouseListener {
	/**
	 * Maps each keyframe name to its keyframe. The task itself is left out. If two keyframes share
	 * a name, the one met later replaces the earlier one.
	 */
	HashMap<String, Keyframe> entries = new HashMap<String, Keyframe>();
	private HashMap<String, NamedItem> parts = new HashMap<String, NamedItem>();
	ColumnPanel primaryA = null;
	ColumnPanel primaryB = null;

	private ArrayList<SceneNode> items;
	JComboBox nameCombo;
	JComboBox typeCombo = null;
	private JTextField inputField;
	private JComboBox filterCombo;
	private JComboBox sortCombo;
	JTextField valueField;
	private String[] names;
	JComboBox fieldCombo;
	JComboBox subfieldCombo;
	/**
	 * Keyed by field name: fieldMap holds the task's own export fields, and subfieldMap holds
	 * those of the keyframe selected in nameCombo when the extra controls are built.
	 */
	HashMap<String, FieldInfo> fieldMap = new HashMap<String, FieldInfo>();
	HashMap<String, FieldInfo> subfieldMap = new HashMap<String, FieldInfo>();
	JComboBox choiceComboA;
	JComboBox choiceComboB;
	Marker firstStep;
	Marker secondStep;
	Marker thirdStep;
	Marker fourthStep;
	Marker fifthStep;
	Marker sixthStep;
	JButton actionButton = null;
	JComboBox singleCombo = null;
	ColumnPanel tertiaryA = null;
	ColumnPanel tertiaryB = null;
	private RecordEditorFrame innerPanel = null;
	JTextField nameField2 = null;
	JCheckBox optionCheck;
	JButton refreshButton;
	JButton clearButton;
	JLabel statusLabel;
	JLabel hintLabel;
	JCheckBox enabledCheck;
	JRadioButton altRadio = null;
	JPanel fieldsPanel;
	private JCheckBox toggleCheck;
	JPanel extraPanel;
	RecordEditorFrame subPanel;
	JCheckBox includeCheck;

	/**
	 * Only schedules a task on the Swing event dispatch thread; no SessionPanel is created here.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new NoOpTask());
	}

	@Override
	public HashMap<String, Keyframe> getTaskMap() {
		return entries;
	}

	public HashMap<String, NamedItem> getParts() {
		return parts;
	}

	@Override
	public ArrayList<Marker2> getItems() {
		return store.r();
	}

	/**
	 * Sets titled borders on the inherited content and note panels, then calls buildUi as the last
	 * step of construction.
	 */
	public SessionPanel(String title, MainFrame owner, Keyframe keyframe) {
		super(title, owner, keyframe);
		contentPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
				Color.DARK_GRAY, null), uiStrings[34], TitledBorder.CENTER,
				TitledBorder.TOP, null, null));
		notePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
				Color.DARK_GRAY, null), uiStrings[64], TitledBorder.CENTER,
				TitledBorder.TOP, null, null));
		buildUi();
	}

	/**
	 * Opens the filter dialog with all six flags set to true.
	 */
	private void showAll() {
		boolean flagA = true;
		boolean flagB = true;
		boolean flagC = true;
		boolean flagD = true;
		boolean flagE = true;
		boolean flagF = true;
		openDialog(flagA, flagB, flagC, flagD, flagE, flagF);
	}

	final void openDialog(boolean flagRecord, boolean flagTimeline, boolean flagEvent,
			boolean flagBehavior, boolean flagConstraint, boolean flagTag) {
		// Each call builds a new dialog that shares this panel's provider and task.
		RecordEditorFrame dialog = new FilterDialog(this, uiStrings[53], provider, task, flagRecord,
				flagTimeline, flagEvent, flagBehavior, flagConstraint, flagTag);
		dialog.notePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
				Color.DARK_GRAY, null), uiStrings[66], TitledBorder.CENTER,
				TitledBorder.TOP, null, null));
		// The dialog's table panel is detached before buildUi, so the dialog is built without it.
		// The same steps are used for subPanel below.
		dialog.formPanel.remove(dialog.tablePanel);
		dialog.buildUi();
		dialog.setVisible(true);
	}

	@Override
	protected void buildNoteRow() {
		// fieldsPanel and extraPanel must exist before populateFields and buildExtraControls,
		// which add components to them. populateFields must also run first, because
		// buildExtraControls reads nameCombo and entries.
		fieldsPanel = new JPanel();
		fieldsPanel.setLayout(new MigLayout("", uiStrings[59], uiStrings[33]));
		notePanel.add(fieldsPanel, uiStrings[23]);
		toggleCheck = new JCheckBox(uiStrings[71]);
		notePanel.add(toggleCheck, uiStrings[16]);
		extraPanel = new ExtraPanel(this);
		toggleCheck.addActionListener(new ToggleHandler(this));
		extraPanel.setLayout(new MigLayout("", uiStrings[59], uiStrings[33]));
		populateFields();
		buildExtraControls(true);
		addTrailingButton();
	}

	private void addTrailingButton() {
		JButton button1 = new JButton(uiStrings[48]);
		button1.addActionListener(new RefreshHandler(this));
		notePanel.add(button1, uiStrings[11]);
	}

	private void populateFields() {
		int index = 0;
		// items is reset on each call and stays null when there is no store.
		items = null;
		if (store != null) {
			items = store.u();
		}
		names = null;
		// One slot is left out for the task, which the loop skips. This sizing relies on the task
		// appearing in item.br() exactly once. With three keyframes, including the task, names
		// gets two slots.
		if (item.br().size() > 0) {
			names = new String[item.br().size() - 1];
		}
		index = 0;
		Iterator<BaseEntry> it = item.br().iterator();
		while (it.hasNext()) {
			Keyframe currentEntry = (Keyframe) it.next();
			// Identity comparison: only the exact task object is skipped, not an equal copy.
			if (currentEntry == task) {
				continue;
			}
			currentEntry.a();
			names[index] = currentEntry.a8();
			entries.put(currentEntry.a8(), currentEntry);
			index++;
		}
		boolean done2 = false;
		// When names is null or empty, for example when the task is the only keyframe, the else
		// branch below creates an empty combo instead.
		if (!done2 ? names != null : false) {
			if (!done2 ? names.length > 0 : false) {
				typeCombo = new JComboBox(names);
				done2 = true;
			}
		}
		if (!done2) {
			typeCombo = new JComboBox();
		}
		JLabel valueLabel = new JLabel(uiStrings[68]);
		fieldsPanel.add(valueLabel, uiStrings[41]);
		valueField = new JTextField();
		valueField.setText("");
		valueField.setColumns(10);
		fieldsPanel.add(valueField, uiStrings[73]);
		JLabel nameLabel = new JLabel(uiStrings[18]);
		fieldsPanel.add(nameLabel, uiStrings[70]);
		boolean done3 = false;
		// Same fallback as for typeCombo. Both combos list the same names in the same order.
		if (!done3 ? names != null : false) {
			if (!done3 ? names.length > 0 : false) {
				nameCombo = new JComboBox(names);
				done3 = true;
			}
		}
		if (!done3) {
			nameCombo = new JComboBox();
		}
		NameComboHandler handler1 = new NameComboHandler(this);
		nameCombo.addActionListener(handler1);
		fieldsPanel.add(nameCombo, uiStrings[44]);
		final JPanel ctrlPanel = new JPanel();
		ctrlPanel.setLayout(new MigLayout("", uiStrings[6], uiStrings[38]));
		JLabel statusLabel = new JLabel(uiStrings[1]);
		fieldsPanel.add(statusLabel, uiStrings[61]);
		// The checkbox starts checked, and its handler receives ctrlPanel, which holds the load
		// and pick buttons.
		includeCheck = new JCheckBox(uiStrings[9],true);
		fieldsPanel.add(includeCheck, uiStrings[46]);
		includeCheck.addActionListener(new IncludeHandler(this, ctrlPanel));
		JButton loadBtn = new JButton(uiStrings[10]);
		loadBtn.addActionListener(new BrowseHandler(this));
		ctrlPanel.add(loadBtn, uiStrings[14]);
		JButton pickBtn = new JButton(uiStrings[31]);
		pickBtn.addActionListener(new ResetHandler(this));
		ctrlPanel.add(pickBtn, uiStrings[42]);
	}

	private void buildExtraControls(boolean enabled) {
		int index = 0;
		// Set before the flag check so the field is non-null even when the extended controls are
		// skipped. With the flag on, it is replaced further down.
		enabledCheck = new JCheckBox(uiStrings[12]);
		// All extended controls, subPanel, and both field maps are built only when this flag check
		// returns true. Otherwise extraPanel stays empty.
		if (FeatureFlag.MY4D_EXTENDED.d()) {
			JLabel linkLabel = new JLabel(uiStrings[51]);
			linkLabel.setEnabled(enabled);
			extraPanel.add(linkLabel, uiStrings[0]);
			JButton openBtn = new JButton(uiStrings[19]);
			openBtn.addActionListener(e -> showAll());
			openBtn.setEnabled(enabled);
			extraPanel.add(openBtn, uiStrings[14]);
			JRadioButton rbutton1 = new JRadioButton(uiStrings[24]);
			rbutton1.setMnemonic(KeyEvent.VK_B);
			rbutton1.setActionCommand(uiStrings[45]);
			// The ButtonGroup below lets only one of the two radio buttons be selected at a time,
			// and rbutton1 starts as the selected one.
			rbutton1.setSelected(true);
			rbutton1.addActionListener(new RadioDisableListener(this));
			rbutton1.setEnabled(enabled);
			extraPanel.add(rbutton1, uiStrings[32]);
			altRadio = new JRadioButton(uiStrings[58]);
			altRadio.setMnemonic(KeyEvent.VK_C);
			altRadio.setActionCommand(uiStrings[21]);
			altRadio.addActionListener(new RadioEnableListener(this));
			altRadio.setEnabled(enabled);
			extraPanel.add(altRadio, uiStrings[2]);
			ButtonGroup group = new ButtonGroup();
			group.add(rbutton1);
			group.add(altRadio);
			{
				String[] options = new String[1];
				options[0] = uiStrings[8];
				boolean done2 = false;
				if (!done2 ? options != null : false) {
					if (!done2 ? options.length > 0 : false) {
						singleCombo = new JComboBox(options);
						done2 = true;
					}
				}
				if (!done2) {
					singleCombo = new JComboBox();
				}
			}
			// Always starts disabled, whatever the enabled argument is.
			singleCombo.setEnabled(false);
			singleCombo.addActionListener(new NoOpActionListener(this));
			extraPanel.add(singleCombo, uiStrings[35]);
			// Built in full now but kept hidden. Other code has to call setVisible to show it.
			subPanel = new ChildPanel(this, uiStrings[56], provider, task);
			subPanel.notePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
					Color.DARK_GRAY, null), uiStrings[43], TitledBorder.CENTER,
					TitledBorder.TOP, null, null));
			subPanel.formPanel.remove(subPanel.tablePanel);
			subPanel.buildUi();
			subPanel.setVisible(false);
			actionButton = new JButton(uiStrings[52]);
			// Always starts disabled, whatever the enabled argument is.
			actionButton.setEnabled(false);
			ActionButtonHandler handler1 = new ActionButtonHandler(this);
			actionButton.addActionListener(handler1);
			extraPanel.add(actionButton, uiStrings[47]);
			enabledCheck = new JCheckBox(uiStrings[50]);
			OptionHandler handler2 = new OptionHandler(this);
			enabledCheck.addActionListener(handler2);
			enabledCheck.setEnabled(enabled);
			extraPanel.add(enabledCheck, uiStrings[55]);
			statusLabel = new JLabel(uiStrings[22]);
			statusLabel.setVisible(false);
			statusLabel.setEnabled(false);
			// The later setEnabled call wins, so the label's state follows enabled. The same
			// pattern repeats for the hidden controls below.
			statusLabel.setEnabled(enabled);
			extraPanel.add(statusLabel, uiStrings[40]);
			// Each step is null-guarded. A missing export item or field list leaves fieldNames1
			// null, so fieldCombo ends up empty.
			SceneNode node = task.a();
			ExportItem exportItem = TimeFormat.a(node);
			List<FieldInfo> fieldList = null;
			if (exportItem != null) {
				fieldList = exportItem.cM();
			}
			String[] fieldNames1 = null;
			if (fieldList != null) {
				fieldNames1 = new String[fieldList.size()];
				index = 0;
				for (/* empty */; index < fieldList.size(); index++) {
					FieldInfo field = fieldList.get(index);
					fieldNames1[index] = field.g();
					// A repeated field name keeps its position in the combo array, but the map
					// keeps only the later FieldInfo.
					fieldMap.put(field.g(), field);
				}
			}
			boolean done3 = false;
			if (!done3 ? fieldNames1 != null : false) {
				if (!done3 ? fieldNames1.length > 0 : false) {
					fieldCombo = new JComboBox(fieldNames1);
					done3 = true;
				}
			}
			if (!done3) {
				fieldCombo = new JComboBox();
			}
			fieldCombo.setVisible(false);
			fieldCombo.setEnabled(false);
			fieldCombo.setEnabled(enabled);
			extraPanel.add(fieldCombo, uiStrings[67]);
			refreshButton = new JButton(uiStrings[30]);
			RefreshFieldHandler rffhandler1 = new RefreshFieldHandler(this);
			refreshButton.addActionListener(rffhandler1);
			refreshButton.setVisible(false);
			refreshButton.setEnabled(false);
			refreshButton.setEnabled(enabled);
			extraPanel.add(refreshButton, uiStrings[36]);
			hintLabel = new JLabel(uiStrings[72]);
			hintLabel.setVisible(false);
			hintLabel.setEnabled(false);
			hintLabel.setEnabled(enabled);
			extraPanel.add(hintLabel, uiStrings[20]);
			// A combo built from names selects its first entry, so the subfields shown belong to
			// the first listed keyframe. An empty combo returns null here, HashMap.get(null) then
			// finds nothing, and subfieldCombo is left empty.
			String selectedName = (String) nameCombo.getSelectedItem();
			Keyframe selectedEntry = entries.get(selectedName);
			SceneNode selectedNode = null;
			if (selectedEntry != null) {
				selectedNode = selectedEntry.a();
			}
			ExportItem selectedExport = null;
			if (selectedNode != null) {
				selectedExport = TimeFormat.a(selectedNode);
			}
			List<FieldInfo> fieldList2 = null;
			if (selectedExport != null) {
				fieldList2 = selectedExport.cM();
			}
			String[] fieldNames2 = null;
			if (fieldList2 != null) {
				fieldNames2 = new String[fieldList2.size()];
				index = 0;
				for (/* empty */; index < fieldList2.size(); index++) {
					FieldInfo field = fieldList2.get(index);
					fieldNames2[index] = field.g();
					subfieldMap.put(field.g(), field);
				}
			}
			boolean done4 = false;
			if (!done4 ? fieldNames2 != null : false) {
				if (!done4 ? fieldNames2.length > 0 : false) {
					subfieldCombo = new JComboBox(fieldNames2);
					done4 = true;
				}
			}
			if (!done4) {
				subfieldCombo = new JComboBox();
			}
			subfieldCombo.setVisible(false);
			subfieldCombo.setEnabled(false);
			subfieldCombo.setEnabled(enabled);
			extraPanel.add(subfieldCombo, uiStrings[26]);
			clearButton = new JButton(uiStrings[4]);
			clearButton.setVisible(false);
			clearButton.setEnabled(false);
			ClearHandler handler3 = new ClearHandler(this);
			clearButton.addActionListener(handler3);
			clearButton.setEnabled(enabled);
			extraPanel.add(clearButton, uiStrings[5]);
		}
	}

	@Override
	protected Object[] createHeaders() {
		// Nine columns. loadRows writes its cells in this same order, so both must change
		// together.
		Object[] headers = new Object[9];
		headers[0] = uiStrings[13];
		headers[1] = uiStrings[25];
		headers[2] = uiStrings[54];
		headers[3] = uiStrings[49];
		headers[4] = uiStrings[15];
		headers[5] = uiStrings[17];
		headers[6] = uiStrings[60];
		headers[7] = uiStrings[62];
		headers[8] = uiStrings[69];
		return headers;
	}

	@Override
	protected void loadRows() {
		// No rows are added when the task has no records.
		if (task.bR().size() > 0) {
			Iterator<RecordEntry> it = task.bR().iterator();
			while (it.hasNext()) {
				RecordEntry entry = it.next();
				Object[] row = new Object[9];
				row[0] = entry.a();
				row[1] = entry.b();
				// The third column is blank when the record has no linked keyframe.
				row[2] = entry.h() != null ? entry.h().a8() : "";
				// Columns three to five hold fixed label strings, not values taken from the
				// record.
				row[3] = uiStrings[57];
				row[4] = uiStrings[39];
				row[5] = uiStrings[39];
				row[6] = TimeFormat.a(entry.g());
				// e() and f() are read as milliseconds since the epoch and formatted with two
				// different patterns.
				row[7] = DateFormats.a(new Date(entry.e()),
						uiStrings[27]);
				row[8] = DateFormats.a(new Date(entry.f()),
						uiStrings[63]);
				tableModel.addRow(row);
			}
		}
	}

	@Override
	protected void addTableListener() {
		MouseHandler handler1 = new MouseHandler(this);
		table.addMouseListener(handler1);
	}

	@Override
	protected void buildActionButtons() {
		JButton saveButton = new JButton(uiStrings[29]);
		SaveHandler saveHandler = new SaveHandler(this);
		saveButton.addActionListener(saveHandler);
		// Save and cancel share the button panel's MigLayout, and their listeners both receive
		// this panel.
		buttonPanel.setLayout(new MigLayout("", uiStrings[3], uiStrings[28]));
		buttonPanel.add(saveButton, uiStrings[37]);
		JButton cancelButton = new JButton(uiStrings[65]);
		CancelHandler cancelHandler = new CancelHandler(this);
		cancelButton.addActionListener(cancelHandler);
		buttonPanel.add(cancelButton, uiStrings[7]);
	}

	private static final String[] uiStrings;
	static {
		// Decodes two packed blocks of length-prefixed, XOR-masked UI strings.
		String[] strings = new String[74];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// The first block starts with a chunk length of 14 and key 70. The second block starts
		// with 26 and key 67.
		char chunkLength = 14;
		int pos = -1;
		int key = 70;
		boolean firstBlock = true;
		while (true) {
			if (packed.isEmpty()) { java.util.Arrays.fill(strings, count, strings.length, ""); break; }
			pos++;
			// pos starts at -1, so the first chunk begins at index 0. After that, the increment
			// steps past the single length character that comes before each later chunk.
			char[] cc = packed.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				// Each character is XORed with the block key and one of seven masks chosen by its
				// position modulo 7, so positions 0 and 7 use the same mask.
				cc[j] ^= key ^ (j % 7 == 0 ? 59 : j % 7 == 1 ? 74 : j % 7 == 2 ? 61 : j % 7 == 3 ? 22 : j % 7 == 4 ? 62 : j % 7 == 5 ? 'd' : 52);
				j++;
			} while (j < cc.length);
			strings[count++] = new String(cc).intern();
			// When data remains, the character right after the chunk gives the next chunk's
			// length.
			if ((pos += chunkLength) < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			// Reaching the end of the second block stops decoding. Reaching the end of the first
			// switches to the second block's text, length, position and key.
			if (!firstBlock) {
				break;
			}
			firstBlock = false;
			packed = "";
			packedLength = packed.length();
			chunkLength = 26;
			pos = -1;
			key = 67;
		}
		uiStrings = strings;
	}
}
