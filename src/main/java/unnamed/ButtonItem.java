package unnamed;

/** A setting row shown as a button made by its {@link ButtonFactory}; the context of a {@link ButtonBinding}. */
public class ButtonItem extends SettingItem implements BindingContext {

	private final Messages description;

	private final PropertyKey2 key;

	private final Element3 element;

	/** The button's spec; also the value a press stores. */
	final ButtonFactory item;

	public ButtonItem(Messages description, PropertyKey2 key, Element3 element, ButtonFactory item, TextBuilder label) {
		super(description, key, element, label);
		this.description = description;
		this.key = key;
		this.element = element;
		this.item = item;
	}

	/** The row's button, bound to the element's property by a {@link ButtonBinding}. */
	@Override
	public javax.swing.JComponent createComponent() {
		return new ButtonBinding(this).getComponent();
	}

	@Override
	public Element3 getElement() {
		return element;
	}

	/** A button takes any value that is given. */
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
		return description;
	}

	@Override
	public Messages getTextMessages() {
		return description;
	}

	@Override
	public EnableState getEnableState() {
		return item.state;
	}
}
