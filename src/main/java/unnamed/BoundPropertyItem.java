package unnamed;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** A settings row that shows a property of an element in a text field, with an optional button. */
public class BoundPropertyItem extends SettingItem {

	private final ActionType action;

	private final BindingSpec fieldSpec;

	private final ButtonFactory buttonSpec;

	public BoundPropertyItem(Messages label, PropertyKey2 key, ActionType action, Element3 element, TextBuilder text,
			BindingSpec fieldSpec, ButtonFactory buttonSpec) {
		super(label, key, element, text);
		this.action = action;
		this.fieldSpec = fieldSpec;
		this.buttonSpec = buttonSpec;
	}

	public BoundPropertyItem(Messages label, PropertyKey2 key, Element3 element, BindingSpec fieldSpec, TextBuilder text) {
		this(label, key, null, element, text, fieldSpec, null);
	}

	@Override
	public EnableState getEnableState() {
		return fieldSpec.state;
	}

	/** The label, a text field of the value (editable when enabled: Enter stores the text) and the button. */
	@Override
	public JComponent createComponent() {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEADING));
		row.add(new JLabel(String.valueOf(label)));
		Object value = readValue();
		JTextField field = new JTextField(value == null ? "" : value.toString(), fieldSpec.columns);
		field.setEditable(fieldSpec.state == EnableState.ENABLED);
		field.setToolTipText(fieldSpec.toolTip == null ? null : fieldSpec.toolTip.toString());
		field.addActionListener(e -> element.put(key, field.getText(), true));
		field.setVisible(fieldSpec.state != EnableState.HIDDEN);
		row.add(field);
		if (buttonSpec != null) {
			row.add(buttonSpec.createButton());
		}
		return row;
	}
}
