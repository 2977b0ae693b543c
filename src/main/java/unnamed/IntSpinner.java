package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

/** A labelled spinner whose value is a whole number: a number between bounds, or the index of a choice in a list. */
public class IntSpinner extends JPanel {

	private final JSpinner spinner;
	private final String[] items;

	/** A spinner of the numbers from {@code minimum} to {@code maximum}, showing {@code value}. */
	public IntSpinner(String label, int minimum, int maximum, int value) {
		this.items = null;
		this.spinner = new JSpinner(new SpinnerNumberModel(value, minimum, maximum, 1));
		add(new JLabel(label));
		add(spinner);
	}

	/** A spinner of the choices {@code items}, showing the one at {@code index}; its value is the index shown. */
	public IntSpinner(String label, String[] items, int index) {
		this.items = items;
		this.spinner = new JSpinner(new SpinnerListModel(Arrays.asList(items)));
		spinner.setValue(items[index]);
		add(new JLabel(label));
		add(spinner);
	}

	/** Calls the listener when the value changes. */
	public void addValueListener(ActionListener listener) {
		spinner.addChangeListener(e -> listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null)));
	}

	public int getValue() {
		if (items != null) {
			return ((SpinnerListModel) spinner.getModel()).getList().indexOf(spinner.getValue());
		}
		return ((Number) spinner.getValue()).intValue();
	}

	/** Sets the lowest number; a value below it is raised to it. */
	public void setMinimum(int minimum) {
		SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
		model.setMinimum(minimum);
		if (getValue() < minimum) {
			model.setValue(minimum);
		}
	}

	/** Sets the highest number; a value above it is lowered to it. */
	public void setMaximum(int maximum) {
		SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
		model.setMaximum(maximum);
		if (getValue() > maximum) {
			model.setValue(maximum);
		}
	}

	public Integer getCurrentValue() {
		return getValue();
	}

	/** Shows the value (the index of a choice for a list). */
	public void setCurrentValue(int value) {
		spinner.setValue(items != null ? items[value] : value);
	}
}
