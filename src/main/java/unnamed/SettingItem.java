package unnamed;

import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A settings row: one property of an element, with its label. */
public class SettingItem extends SettingEntry implements BindingContext {

	protected final Messages label;

	protected final PropertyKey2 key;

	protected final Element3 element;

	protected final TextBuilder text;

	public SettingItem(Messages label, PropertyKey2 key, Element3 element, TextBuilder text) {
		this.label = label;
		this.key = key;
		this.element = element;
		this.text = text;
	}

	@Override
	public Element3 getElement() {
		return element;
	}

	/** The rule of the row's value: a position unless a row says otherwise. */
	@Override
	public CoordinateType getCoordinateType() {
		return CoordinateType.POSITION3;
	}

	@Override
	public PropertyKey2 getPropertyKey() {
		return key;
	}

	@Override
	public Messages getValueMessages() {
		return label;
	}

	@Override
	public Messages getTextMessages() {
		return label;
	}

	@Override
	public EnableState getEnableState() {
		return EnableState.ENABLED;
	}

	/** The value of the row's property, or null. */
	protected Object readValue() {
		return element == null || key == null ? null : element.get(key);
	}

	@Override
	public void appendTo(List<String> lines, int depth) {
		Object value = readValue();
		lines.add(indent(depth) + label + (value == null ? "" : value));
	}

	@Override
	public JComponent createComponent() {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEADING));
		row.add(new JLabel(String.valueOf(label)));
		Object value = readValue();
		row.add(new JLabel(value == null ? null : value.toString()));
		return row;
	}
}
