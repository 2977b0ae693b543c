package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import geometry.Vector3;

/**
 * The rows of an editor that give a position: a title, an optional text, and x, y and z fields, each with its label.
 * It is laid out in its panel's grid from the row its counter holds, and moves the counter past its rows.
 */
public class ColumnPanel
{
	private final JPanel panel;
	private final AtomicInteger row;
	private final JLabel titleLabel;
	private final JLabel suffixLabel;
	public final JTextField textField = new JTextField();
	public final JTextField xField = new JTextField();
	public final JTextField yField = new JTextField();
	public final JTextField zField = new JTextField();
	public final JLabel xLabel = new JLabel();
	public final JLabel yLabel = new JLabel();
	public final JLabel zLabel = new JLabel();
	/** The position the x, y and z fields give; it follows what is typed in them. */
	public final Vector3 position;
	private ColumnPanel linked;

	/**
	 * @param labelled whether the x, y and z fields are shown with their labels
	 */
	ColumnPanel(JPanel panel, String title, String suffix, Vector3 position, AtomicInteger row, boolean labelled)
	{
		this.panel = panel;
		this.row = row;
		this.titleLabel = new JLabel(title);
		this.suffixLabel = new JLabel(suffix);
		this.position = position != null ? position : new Vector3();
		this.xField.setText(TimeFormat.format(this.position.x));
		this.yField.setText(TimeFormat.format(this.position.y));
		this.zField.setText(TimeFormat.format(this.position.z));
		this.textField.setColumns(10);
		this.textField.setVisible(false);
		setLabelVisible(labelled);
	}

	/** Adds the rows to the panel: the title, the text, then one row for each of x, y and z. */
	public void build()
	{
		int r = row.getAndIncrement();
		panel.add(titleLabel, "cell 0 " + r);
		panel.add(textField, "cell 1 " + r);
		panel.add(suffixLabel, "cell 2 " + r);
		JTextField[] fields = { xField, yField, zField };
		JLabel[] labels = { xLabel, yLabel, zLabel };
		for (int i = 0; i < 3; i++) {
			r = row.getAndIncrement();
			fields[i].setColumns(10);
			panel.add(fields[i], "cell 1 " + r);
			panel.add(labels[i], "cell 2 " + r);
			fields[i].getDocument().addDocumentListener(new FieldListener(i));
		}
	}

	public void setEditable(boolean editable)
	{
		xField.setEditable(editable);
		yField.setEditable(editable);
		zField.setEditable(editable);
	}

	public void setFieldsEnabled(boolean enabled)
	{
		xField.setEnabled(enabled);
		yField.setEnabled(enabled);
		zField.setEnabled(enabled);
	}

	/** Shows or hides the x, y and z fields. */
	public void setPositionVisible(boolean visible)
	{
		xField.setVisible(visible);
		yField.setVisible(visible);
		zField.setVisible(visible);
	}

	/** Shows or hides the text field and the labels of x, y and z. */
	public void setLabelVisible(boolean visible)
	{
		textField.setVisible(visible);
		xLabel.setVisible(visible);
		yLabel.setVisible(visible);
		zLabel.setVisible(visible);
	}

	/** Links the other panel to this one: a change typed in a field here moves the other panel's field by as much. */
	public void link(ColumnPanel other)
	{
		this.linked = other;
	}

	private static double parse(JTextField field)
	{
		try {
			return Double.parseDouble(field.getText());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** Keeps the position, and the linked panel, in step with one of the fields. */
	private final class FieldListener implements DocumentListener
	{
		private final int axis;

		FieldListener(int axis)
		{
			this.axis = axis;
		}

		@Override
		public void insertUpdate(DocumentEvent event)
		{
			changed();
		}

		@Override
		public void removeUpdate(DocumentEvent event)
		{
			changed();
		}

		@Override
		public void changedUpdate(DocumentEvent event)
		{
			changed();
		}

		private void changed()
		{
			JTextField field = axis == 0 ? xField : axis == 1 ? yField : zField;
			double value = parse(field);
			if (Double.isNaN(value)) {
				return;
			}
			double before = axis == 0 ? position.x : axis == 1 ? position.y : position.z;
			if (axis == 0) {
				position.x = value;
			} else if (axis == 1) {
				position.y = value;
			} else {
				position.z = value;
			}
			if (linked != null && field.isFocusOwner()) {
				JTextField other = axis == 0 ? linked.xField : axis == 1 ? linked.yField : linked.zField;
				double otherValue = parse(other);
				if (!Double.isNaN(otherValue)) {
					other.setText(TimeFormat.format(otherValue + value - before));
				}
			}
		}
	}
}
