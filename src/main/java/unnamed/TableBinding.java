/*
 * Shows a preference-backed binding as a JTable. createComponent builds the table over a
 * BindingTableModel tied to this binding, sets headers, widths and renderers, and wraps it in
 * panels. The context's element is cast to Preferences, which both TablePreferences and
 * SliderUtil.configure receive. display ignores its argument and reconfigures the table from the
 * preferences. Loading falls back to a new empty TableValue when the stored value has another
 * type, and there is no default value.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <p>
 * Binding shown as a table.
 * </p>
 */
class TableBinding extends ComponentBinding<TableValue> {

	/**
	 * Holds the labels that createComponent reads by index; the static block fills it once, before
	 * any instance exists.
	 */
	private static final String[] strings5;

	static {
		// decodes the string table
		String[] values = new String[6];
		int count = 0;
		String data = "";
		int length = data.length();
		char chunkLength = '\n';
		int key = 37;
		boolean lastPart = false;
		int position = -1;
		while (true) {
			if (data.isEmpty()) { java.util.Arrays.fill(values, count, values.length, ""); break; }
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 44;
					break;
				case 1:
					mask = 114;
					break;
				case 2:
					mask = 116;
					break;
				case 3:
					mask = 85;
					break;
				case 4:
					mask = 85;
					break;
				case 5:
					mask = 59;
					break;
				default:
					mask = 96;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			values[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < length) {
				chunkLength = data.charAt(position);
			} else if (lastPart) {
				break;
			} else {
				data = "";
				length = data.length();
				chunkLength = '\u0012';
				key = 62;
				lastPart = true;
				position = -1;
			}
		}
		strings5 = values;
	}

	private JTable table;

	/**
	 * Throws ClassCastException if the context's element is not a Preferences; both
	 * createComponent and display go through here.
	 */
	public Preferences getPreferences() {
		return (Preferences) getBinding();
	}

	/**
	 * Creates a new binding.
	 * 
	 * @see ComponentBinding#ComponentBinding(BindingContext)
	 */
	public TableBinding(BindingContext context) {
		super(context);
	}

	@Override
	protected JComponent createComponent() {
		this.table = new JTable();
		this.table.setModel(
		        new BindingTableModel(this, new Object[][] {}, new String[] {
		                "", Localizer.localize(strings5[4]) + strings5[2], Localizer.localize(strings5[1]) }));
		JPanel panel = new JPanel();
		panel.setPreferredSize(new Dimension(SliderUtil.PANEL_SIZE.width, 50));
		panel.setMaximumSize(new Dimension(panel.getPreferredSize()));
		panel.setVisible(false);

		table.getColumnModel().getColumn(1).setHeaderValue(
		        Localizer.localize(strings5[5]) + strings5[0] + LengthUnit.current().getSymbol() + "");
		DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
		defaultRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		table.setDefaultRenderer(String.class, defaultRenderer);
		DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
		rightRenderer.setHorizontalAlignment(JLabel.RIGHT);
		table.getColumnModel().getColumn(0).setPreferredWidth(23);
		table.getColumnModel().getColumn(1).setPreferredWidth(195);
		table.getColumnModel().getColumn(2).setPreferredWidth(61);
		table.getColumnModel().getColumn(2).setCellRenderer(rightRenderer);
		BorderLayout borderLayout = new BorderLayout(0, 0);
		panel.setBorder(
		        BorderFactory.createEmptyBorder(SliderUtil.MARGIN_TOP, SliderUtil.MARGIN_LEFT, 0, 0));
		panel.setLayout(borderLayout);

		panel.add(new JScrollPane(table));
		table.getColumnModel().getColumn(1).setHeaderValue(strings5[3]);
		// Zero min, preferred and max widths keep the right-aligned third column out of view and
		// override the width of 61 set above.
		table.getColumnModel().getColumn(2).setMinWidth(0);
		table.getColumnModel().getColumn(2).setPreferredWidth(0);
		table.getColumnModel().getColumn(2).setMaxWidth(0);
		JPanel toolbar = new JPanel();
		toolbar.setLayout(new BoxLayout(toolbar, BoxLayout.Y_AXIS));
		// Swing allows one parent per component, so adding the table here moves it out of the
		// scroll pane; the returned toolbar stacks it vertically.
		toolbar.add(this.table);

		new TablePreferences(table, getPreferences());
		// display ignores the value, so this only applies the preferences; it must follow the
		// assignment of the table field, which display dereferences.
		display(new TableValue());
		return toolbar;
	}

	@Override
	protected TableValue loadValue() {
		Object value = readValue();
		if(value instanceof TableValue) {
			return (TableValue) value;
		} else {
			return new TableValue();
		}
	}

	@Override
	protected void display(TableValue value) {
		SliderUtil.configure(getPreferences(), table);
		this.table.revalidate();
	}

	@Override
	public TableValue getDefaultValue() {
		// With a null default, applyValue stores null only if the coordinate rule accepts it.
		return null;
	}

}
