/*
 * Binds a button-style setting item to a Swing button. The button comes from the item's factory
 * and starts enabled only when the context reports ENABLED. Pressing it resets the stored value to
 * that same factory through resetValue. Loading reads the element property and accepts it only if
 * it is a ButtonFactory, and display attaches a non-null factory to the button.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * A default binding for button items.
 */
public class ButtonBinding extends ComponentBinding<ButtonFactory> {

	private AbstractButton button;

	private ButtonFactory item;

	protected ButtonBinding(ButtonItem buttonItem) {
		super(buttonItem);
		// Must be set here because createComponent, getDefaultValue and getText all read the
		// item's factory.
		this.item = buttonItem.item;
	}

	@Override
	protected AbstractButton createComponent() {
		button = item.createButton();
		button.addActionListener(this::onAction);
		boolean enabled = context.getEnableState() == EnableState.ENABLED;
		button.setEnabled(enabled);
		return button;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AbstractButton getComponent() {
		AbstractButton component = (AbstractButton) super.getComponent();
		return component;
	}

	@Override
	protected void display(ButtonFactory value) {
		if(value != null) {
			value.attachTo(button);
		}
	}

	/**
	 * Loads the stored value.
	 */
	@Override
	protected ButtonFactory loadValue() {
		Object value = readValue();
		return value instanceof ButtonFactory ? (ButtonFactory) value : null;
	}

	/**
	 * Updates the tooltip and displays the stored value.
	 */
	@Override
	@Deprecated
	protected void refreshTooltip(TooltipSource tooltip) {
		super.refreshTooltip(tooltip);
		// After the base class refreshes tooltip and enabled state, the stored value is re-read
		// and shown, so a changed factory is attached to the button.
		setValue(loadValue());
	}

	@Override
	public ButtonFactory getDefaultValue() {
		return this.item;
	}

	private void onAction(ActionEvent event) {
		Object source = event.getSource();
		if(source == button) {
			resetValue();
		}
	}

	/** The copy and the paste of the stored value. */
	@Override
	public List<MenuItem> getTransferables() {
		return List.of(new MenuItemAction("Copy", null, () -> copyValue(0)), new MenuItemAction("Paste", null, this::pasteValue));
	}

	@Override
	protected String getText() {
		if(item != null && !Checks.isNullOrEmpty(item.message)) {
			return item.message.toString();
		} else {
			return super.getText();
		}
	}
}
