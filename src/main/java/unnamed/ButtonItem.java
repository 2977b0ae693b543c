package unnamed;

/** A setting row shown as a button made by its {@link ButtonFactory}; the context of a {@link ButtonBinding}. */
public class ButtonItem extends SettingItem {

	/** The button's spec; also the value a press stores. */
	final ButtonFactory item;

	public ButtonItem(Messages description, PropertyKey2 key, Element3 element, ButtonFactory item, TextBuilder label) {
		super(description, key, element, label);
		this.item = item;
	}

	/** The row's button, bound to the element's property by a {@link ButtonBinding}. */
	@Override
	public javax.swing.JComponent createComponent() {
		return new ButtonBinding(this).getComponent();
	}

	@Override
	public EnableState getEnableState() {
		return item.state;
	}
}
