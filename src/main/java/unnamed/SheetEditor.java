/*
 * A Swing window for creating or editing one named sheet of placements. Each placement holds a
 * position, an angle, a unit choice, a duration and a note. The constructor builds the form and
 * loads the sheet's existing placements into a table. The Add button validates the input, stores a
 * new placement on the sheet and appends a matching row. The OK button renames and finalizes the
 * sheet, registers it with the project and hides the window. Every label and layout constraint
 * comes from a string table built once in a static block.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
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

public class SheetEditor extends JFrame implements KeyHandler, MouseListener {

	private JPanel contentPanel;
	private JTextField textField;
	JTable table;
	private Document4 project = null;
	DefaultTableModel tableModel;
	NamedItem sheet = null;
	/**
	 * Maps each header text to its column position; if two headers had the same text, the later
	 * position would win.
	 */
	HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();

	/**
	 * Launch the application.
	 */

	public static void main(String[] args) {
		EventQueue.invokeLater(new AppLauncher3());
	}

	public Document4 getProject() {
		return project;
	}

	public void setProject(Document4 project) {
		this.project = project;
	}

	public ArrayList<NamedItem> getItems() {
		return project.q();
	}

	/**
	 * Assembles the help text by concatenating entries of the string table in a fixed order. The
	 * entry read first is inserted, with its two wrapping entries, only when it is non-null.
	 */
	public String getHelpText() {
		String temp = strings[70];

		String helpContents = strings[73] + strings[59];

		if (temp != null)
			helpContents += strings[86] + temp + strings[52];
		helpContents += strings[76];
		helpContents += strings[28];
		helpContents += strings[14];
		helpContents += strings[27];
		helpContents += strings[89];
		helpContents += strings[5];
		helpContents += strings[54];
		helpContents += strings[1];
		helpContents += strings[22];
		helpContents += strings[11];
		helpContents += strings[29];
		helpContents += strings[32];
		helpContents += strings[1];
		helpContents += strings[13];
		helpContents += strings[81];
		helpContents += strings[71];
		helpContents += strings[82];
		helpContents += strings[56];
		helpContents += strings[77];
		helpContents += strings[24];
		helpContents += strings[12];
		helpContents += strings[1];
		helpContents += strings[75];
		helpContents += strings[25];
		return helpContents;
	}

	public SheetEditor(Document4 project, NamedItem sheet) {
		int[] keys = RouteTableFrame.getKeys();
		this.project = project;
		this.sheet = sheet;
		setAlwaysOnTop(true);

		String temp = "";

		// When no sheet is passed in, a new one is made and numbered one past the current item
		// count. For example, 4 items give the suffix and id 5, and no items give 1.
		if (this.sheet == null) {
			temp = strings[90];
			temp += ((getItems() != null) ? getItems().size() : 0) + 1;
			this.sheet = new NamedItem(project, ((getItems() != null) ? getItems().size() : 0) + 1, temp);
		}

		// This and later checks of sheet use the constructor parameter, not the field, so they
		// still tell create mode from edit mode after the field is replaced above.
		setTitle((sheet == null ? strings[40] : strings[15]) + strings[33]);
		setBounds(100, 100, 450, 300);
		setPreferredSize(new Dimension(500, 700));
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", strings[68], strings[17]));

		addWindowFocusListener(new FocusRefresher(this, project));

		// Called only when a project is given; the focus listener registered above is handed the
		// same project.
		if (project != null)
			project.u();

		JPanel inputPanel = new JPanel();
		inputPanel.setLayout(new MigLayout("", strings[35], strings[36]));
		inputPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
				strings[84], TitledBorder.CENTER, TitledBorder.TOP, null, null));

		JPanel itemsPanel = new JPanel();
		itemsPanel.setLayout(new MigLayout("", strings[35], strings[62]));
		itemsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
				strings[69], TitledBorder.CENTER, TitledBorder.TOP, null, null));

		contentPanel.add(itemsPanel, strings[79]);
		contentPanel.add(inputPanel, strings[19]);

		JLabel sheetNameLabel = new JLabel(strings[2]);

		itemsPanel.add(sheetNameLabel, strings[45]);

		JTextField textField_1 = new JTextField();
		textField_1.setText(this.sheet.c());
		textField_1.setColumns(10);
		itemsPanel.add(textField_1, strings[10]);

		JLabel assemblyLabel = new JLabel(strings[7]);

		inputPanel.add(assemblyLabel, strings[45]);

		JTextField textFieldX = new JTextField();
		textFieldX.setText("");
		textFieldX.setColumns(10);

		inputPanel.add(textFieldX, strings[66]);

		JTextField textFieldY = new JTextField();
		textFieldY.setText("");
		textFieldY.setColumns(10);
		inputPanel.add(textFieldY, strings[48]);

		JTextField textFieldZ = new JTextField();
		textFieldZ.setText("");
		textFieldZ.setColumns(10);
		inputPanel.add(textFieldZ, strings[42]);

		JLabel thetaLabel = new JLabel(strings[63]);
		inputPanel.add(thetaLabel, strings[64]);

		JTextField textFieldTheta = new JTextField();
		textFieldTheta.setText("");
		textFieldTheta.setColumns(10);
		inputPanel.add(textFieldTheta, strings[46]);

		String[] items = { "", "", "" };
		JComboBox comboBox = new JComboBox(items);

		inputPanel.add(comboBox, strings[83]);

		JLabel durationLabel = new JLabel(strings[65]);
		inputPanel.add(durationLabel, strings[50]);

		JTextField textFieldDuration = new JTextField();
		textFieldDuration.setText("");
		textFieldDuration.setColumns(10);
		inputPanel.add(textFieldDuration, strings[37]);
		DurationUnit[] unitItems = DurationUnit.values();

		JComboBox comboBoxUnits = new JComboBox(unitItems);
		comboBoxUnits.setSelectedItem(DurationUnit.SECONDS);

		inputPanel.add(comboBoxUnits, strings[74]);

		JLabel noteLabel = new JLabel(strings[61]);
		inputPanel.add(noteLabel, strings[88]);

		JTextField textFieldNote = new JTextField();
		textFieldNote.setText("");
		textFieldNote.setColumns(10);
		inputPanel.add(textFieldNote, strings[80]);

		JButton btnAdd_1 = new JButton(strings[23]);
		btnAdd_1.addActionListener((e) -> {
			// a field that holds no number is refused with a message before anything is added
			for (JTextField field : new JTextField[] { textFieldX, textFieldY, textFieldZ, textFieldTheta, textFieldDuration }) {
				try {
					Double.parseDouble(field.getText());
				} catch (NumberFormatException ex) {
					JOptionPane.showMessageDialog(this, ex.getMessage(), null, JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			// Row numbers run one past the current row count, so with 3 rows the new placement
			// gets index 4.
			int index = tableModel.getRowCount() + 1;

			double x = Double.parseDouble(textFieldX.getText());
			double y = Double.parseDouble(textFieldY.getText());
			double z = Double.parseDouble(textFieldZ.getText());
			Vector3 vec = ResultFactory.d(x, y, z);
			double angle = Double.parseDouble(textFieldTheta.getText());
			// Degrees are stored as radians, e.g. 90 becomes about 1.5708, while the table row
			// keeps the degrees as typed.
			float angleRad = (float) (angle * Math.PI / 180);
			String units = (String) comboBox.getSelectedItem();
			double duration = Double.parseDouble(textFieldDuration.getText());
			DurationUnit unit = (DurationUnit) comboBoxUnits.getSelectedItem();
			// The duration is converted by DurationUnit.b with the selected unit and truncated to
			// a whole long value. TimeFormat.a then turns that value into the table text.
			long durationS = (long) DurationUnit.b(duration, unit);
			String note = textFieldNote.getText();
			Placement ent = new Placement(index, sheet, (float) vec.x, (float) vec.y, (float) vec.z,
					(float) angleRad, units, durationS, note);
			this.sheet.a(ent);

			Object[] data = { index, x, y, z, angle, units, TimeFormat.a(durationS), note };
			tableModel.addRow(data);

			// The inputs are reset after each add; the unit selector goes back to seconds, its
			// initial choice.
			textFieldX.setText("");
			textFieldY.setText("");
			textFieldZ.setText("");
			textFieldTheta.setText("");
			comboBox.setSelectedItem("");
			textFieldDuration.setText("");
			comboBoxUnits.setSelectedItem(DurationUnit.SECONDS);
			textFieldNote.setText("");
		});

		inputPanel.add(btnAdd_1, strings[20]);

		inputPanel.add(new JSeparator(), strings[8]);
		inputPanel.add(new JSeparator(), strings[57]);

		JPanel panel = new JPanel();

		JScrollPane scrollPanel = new JScrollPane();
		panel.setLayout(new MigLayout("", strings[35], strings[36]));
		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
				strings[55], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		panel.add(scrollPanel, strings[85]);
		contentPanel.add(panel, strings[53]);

		Object[] headers = { strings[51], strings[72], strings[34], strings[0], strings[9], strings[6], strings[4],
				strings[67]

		};

		// Each editor built while RouteTableFrame.getKeys returns non-null bumps the shared
		// Counter by one.
		if (keys != null) {
			int count = Counter.getValue();
			count++;
			Counter.setValue(count);
		}

		for (int i = 0; i < headers.length; i++) {
			columnIndex.put(headers[i].toString(), i);
		}

		tableModel = new SheetTableModel(this, null, headers);

		// Rebuilds one row per stored placement. The angle is converted back from radians to
		// degrees, and the coordinates come through ResultFactory.c, where Add uses
		// ResultFactory.d.
		if (this.sheet.p().size() > 0) {
			for (Placement ent : this.sheet.p()) {
				Vector3 vec = ResultFactory.c(ent.r().x, ent.r().y, ent.r().z);
				String note = ent.e();
				double angleDeg = (double) ent.f() * 180 / Math.PI;
				Object[] data = { ent.a(), vec.x, vec.y, vec.z, angleDeg, note, TimeFormat.a(ent.m()),
						ent.q() };
				tableModel.addRow(data);
			}
		}

		table = new SheetTable(this, tableModel);

		scrollPanel.setViewportView(table);
		table.addMouseListener(new TableMouseHandler(this));

		JPanel buttonPane = new JPanel();
		contentPanel.add(buttonPane, strings[31]);

		JButton okButton = null;

		okButton = new JButton(sheet == null ? strings[26] : strings[47]);

		okButton.addActionListener((e) -> {
			int[] temp2 = RouteTableFrame.getKeys();

			// An empty sheet needs confirmation. Only an explicit No aborts; Yes or closing the
			// dialog goes on to save.
			if (this.sheet.p().size() == 0) {
				String message = strings[43];
				message += (sheet == null ? strings[38] : strings[87]) + strings[21];

				int result = JOptionPane.showConfirmDialog(this, message,
						(sheet == null ? strings[41] : strings[60]) + strings[18], JOptionPane.YES_NO_OPTION);
				if (result == JOptionPane.NO_OPTION)
					return;
			}

			// The name typed in the field is written to the sheet before s() runs and before the
			// sheet is handed to the project.
			this.sheet.a(textField_1.getText());
			this.sheet.s();

			// A new sheet is added to the project only when the project's item list is non-null,
			// and c is then called only if the key lookup returned non-null. An edited sheet
			// always goes through c.
			if (sheet == null) {
				if (getItems() != null) {
					project.a(this.sheet);

					if (temp2 != null)
						this.project.c(this.sheet);
				}
			} else
				this.project.c(this.sheet);

			// The window is only hidden, not disposed; Cancel below does the same without saving
			// anything.
			setVisible(false);

		});
		buttonPane.setLayout(new MigLayout("", strings[16], strings[49]));
		buttonPane.add(okButton, strings[58]);

		JButton cancelButton = null;

		cancelButton = new JButton(strings[39]);
		cancelButton.addActionListener((e) -> setVisible(false));

		buttonPane.add(cancelButton, strings[3]);

		Messages messages = new Messages(null, getHelpText());
		JButton help = ButtonFactory.a(null, strings[30], strings[30], strings[30], strings[30],
				strings[44], null, new TextSetter(this, ""), messages, 32);
		help.setSelected(false);

		buttonPane.add(help, strings[78]);
	}

	@Override
	public boolean handleKey(KeyEvent event) {
		// The switch has no effect on the outcome: true is returned for every key code, the
		// control key included.
		int key = event.getKeyCode();

		switch (key) {
		case KeyEvent.VK_CONTROL:
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	private static final String[] strings;
	// Decodes the string table from two length-prefixed blocks, each with its own key.
	static {
		// Sized for 91 entries, the highest index read by the rest of the class being 90.
		String[] strings_1 = new String[91];
		int cycle = 0;
		String string = "";
		int index = "".length();
		// In the first block the first chunk is 13 characters long; each later chunk takes its
		// length from the character just before it.
		int maxChars = 13;
		int strKey = -1;
		int byteKey = 4;
		boolean secondPart = false;

		while (true) {
			// A block with no text fills every slot not yet written with an empty string and ends
			// decoding.
			if (string.isEmpty()) { java.util.Arrays.fill(strings_1, cycle, strings_1.length, ""); break; }
			strKey++;
			char[] charArray = string.substring(strKey, strKey + maxChars).toCharArray();
			int charKey = 0;
			do {
				int mask;
				// The mask cycles through seven values by character position within the chunk. For
				// example, position 8 gives 8 % 7 = 1 and mask 96, so with key 4 each such
				// character is XORed with 4 ^ 96 = 100.
				switch (charKey % 7) {
				case 0:
					mask = 14;
					break;
				case 1:
					mask = 96;
					break;
				case 2:
					mask = 15;
					break;
				case 3:
					mask = 41;
					break;
				case 4:
					mask = 27;
					break;
				case 5:
					mask = 99;
					break;
				default:
					mask = 114;
					break;
				}
				charArray[charKey] = (char) (charArray[charKey] ^ (byteKey ^ mask));
				charKey++;
			} while (charKey < charArray.length);

			// Decoded chunks are interned and stored in order, so the slot number equals the
			// chunk's position across both blocks.
			strings_1[cycle++] = new String(charArray).intern();

			// The cursor skips past the chunk; if text remains in the current block, the next
			// character gives the next chunk length.
			if ((strKey += maxChars) < index) {
				maxChars = string.charAt(strKey);
				continue;
			}

			if (secondPart)
				break;

			string = "";
			index = "".length();
			// The second block starts with a chunk length of the character '5', i.e. 53, and uses
			// key 28. After it is used up, secondPart ends the loop.
			maxChars = '5';
			strKey = -1;
			byteKey = 28;
			secondPart = true;
		}

		strings = strings_1;
	}
}
