package unnamed;

import javax.swing.table.AbstractTableModel;

class ValueTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private String[] columnNames;

	private Object[][] rows;
	final AppConfig config;
    private static final String[] strings;


    static {
        String[] decoded = new String[27];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '\u0002';
        int position = -1;
        int key = 18;
        boolean lastPart = false;
        // each packed string is a sequence of [length][xor-encoded chars] parts
        while (true) {
            if (packed.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            position++;
            char[] chars = packed.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                case 0:
                    mask = 127;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 20;
                    break;
                case 3:
                    mask = 9;
                    break;
                case 4:
                    mask = 105;
                    break;
                case 5:
                    mask = 32;
                    break;
                default:
                    mask = 94;
                    break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            position += partLength;

            if (position < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }

            if (lastPart) {
                break;
            }

            packed = "";
            packedLength = packed.length();
            partLength = '\u0004';
            position = -1;
            key = 104;
            lastPart = true;
        }
        strings = decoded;
    }

	ValueTableModel(AppConfig config) {
		this.config = config;

		columnNames = new String[] { ValueTableModel.strings[19], ValueTableModel.strings[6], ValueTableModel.strings[14], ValueTableModel.strings[7], ValueTableModel.strings[9] };

		rows = new Object[][] {
				{ ValueTableModel.strings[12], ValueTableModel.strings[22], ValueTableModel.strings[21],
						new Integer(5), new Boolean(false) },
				{ ValueTableModel.strings[15], ValueTableModel.strings[24], ValueTableModel.strings[23],
						new Integer(3), new Boolean(true) },
				{ ValueTableModel.strings[1], ValueTableModel.strings[13], ValueTableModel.strings[11],
						new Integer(2), new Boolean(false) },
				{ ValueTableModel.strings[25], ValueTableModel.strings[18], ValueTableModel.strings[17],
						new Integer(20), new Boolean(true) },
				{ ValueTableModel.strings[5], ValueTableModel.strings[16], ValueTableModel.strings[20],
						new Integer(10), new Boolean(false) } };
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		return rows.length;
	}

	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	@Override
	public Object getValueAt(int row, int col) {
		return rows[row][col];
	}

	/*
	 * JTable uses this method to determine the default renderer/ editor for each
	 * cell. If we didn't implement this method, then the last column would contain
	 * text ("true"/"false"), rather than a check box.
	 */
	@Override
	public Class<? extends Object> getColumnClass(int column) {
		return getValueAt(0, column).getClass();
	}

	/*
	 * Don't need to implement this method unless your table's editable.
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		// Note that the data/cell address is constant,
		// no matter where the cell appears onscreen.
		if (col < 2) {
			return false;
		} else {
			return true;
		}
	}

	/*
	 * Don't need to implement this method unless your table's data can change.
	 */
	@Override
	public void setValueAt(Object value, int row, int col) {
		if (config.debug) {
			System.out.println(ValueTableModel.strings[2] + row + "" + col + ValueTableModel.strings[26] + value
					+ ValueTableModel.strings[10] + value.getClass() + "");
		}

		rows[row][col] = value;
		fireTableCellUpdated(row, col);

		if (config.debug) {
			System.out.println(ValueTableModel.strings[4]);
			printTable();
		}
	}

	private void printTable() {
		Resources2.getStrings();
		var rowCount = getRowCount();
		var columnCount = getColumnCount();
		for (var row = 0; row < rowCount; row++) {
			System.out.print(ValueTableModel.strings[3] + row + "");
			for (var column = 0; column < columnCount; column++) {
				System.out.print(ValueTableModel.strings[0] + rows[row][column]);
			}

			System.out.println();
		}

		System.out.println(ValueTableModel.strings[8]);
	}
}
