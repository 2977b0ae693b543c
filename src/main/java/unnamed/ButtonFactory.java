package unnamed;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JRadioButton;

/** Makes the icon buttons of the program's toolbars and editors. */
public final class ButtonFactory<T extends AbstractButton> {

	private ButtonFactory() {
		this(null, null, null, null, null, null, null, null, null, null, null);
	}

	/** The text of a button this spec makes. */
	final Messages label;

	/** The tooltip of a button this spec makes. */
	final Messages message;

	final String icon;

	final java.util.List<String> options;

	final Integer size;

	/** Whether a button this spec makes can be pressed. */
	final EnableState state;

	final Boolean selected;

	/** The kind of button this spec makes. */
	final Class<? extends AbstractButton> type;

	final Object extra1;

	final Object extra2;

	/** What a press does, or null. */
	final ActionListener action;

	/** A spec of one button of a settings row: its text, tooltip, state, selection, kind and action. */
	public ButtonFactory(Messages label, Messages message, String icon, java.util.List<String> options, Integer size,
			EnableState state, Boolean selected, Class<? extends AbstractButton> type, Object extra1, Object extra2,
			ActionListener action) {
		this.label = label;
		this.message = message;
		this.icon = icon;
		this.options = options;
		this.size = size;
		this.state = state;
		this.selected = selected;
		this.type = type;
		this.extra1 = extra1;
		this.extra2 = extra2;
		this.action = action;
	}

	public ButtonFactory(Messages label, Messages message, String icon, Integer size, EnableState state,
			Boolean selected, Class<? extends AbstractButton> type) {
		this(label, message, icon, null, size, state, selected, type, null, null, null);
	}

	public ButtonFactory(Messages label, Messages message, java.util.List<String> options, Integer size,
			EnableState state, Boolean selected, Class<? extends AbstractButton> type) {
		this(label, message, null, options, size, state, selected, type, null, null, null);
	}

	public ButtonFactory(Messages label, Messages message, String icon, Integer size, EnableState state,
			Boolean selected, Class<? extends AbstractButton> type, Object extra1, Object extra2, ActionListener action) {
		this(label, message, icon, null, size, state, selected, type, extra1, extra2, action);
	}

	/** The text a button built by {@link #build()} shows instead of the label, or null. */
	private String text;

	/** A further action of a button built by {@link #build()}, or null. */
	private ActionListener listener;

	public ButtonFactory<T> withText(String text) {
		this.text = text;
		return this;
	}

	public ButtonFactory<T> withListener(ActionListener listener) {
		this.listener = listener;
		return this;
	}

	/** A new button of this spec, with the text and the further action given. */
	@SuppressWarnings("unchecked")
	public T build() {
		final AbstractButton button = createButton();
		if (text != null) {
			button.setText(text);
		}
		if (listener != null) {
			button.addActionListener(listener);
		}
		return (T) button;
	}

	/** The list of the texts given: a row's choices or a button's icon names. */
	public static java.util.List<String> listOf(String... values) {
		return new java.util.ArrayList<>(java.util.Arrays.asList(values));
	}

	public static java.util.List<String> options(String... values) {
		return listOf(values);
	}

	public static ActionListener action(Runnable task) {
		return createAction(task);
	}

	/** A new button of this spec's kind showing this spec. */
	public AbstractButton createButton() {
		final AbstractButton button;
		try {
			button = type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		attachTo(button);
		button.setEnabled(state == EnableState.ENABLED);
		if (action != null) {
			button.addActionListener(action);
		}
		return button;
	}

	/** Shows this spec's text, tooltip and selection on the button. */
	public void attachTo(AbstractButton button) {
		button.setText(label == null ? null : label.toString());
		button.setToolTipText(message == null ? null : message.toString());
		button.setSelected(Boolean.TRUE.equals(selected));
	}

	/**
	 * A button with the icons {@code icon} (normal), {@code rolloverIcon}, {@code pressedIcon} and
	 * {@code selectedIcon}, taken from {@code folder} at {@code size} pixels.
	 *
	 * @param label   the message the button belongs to; not shown
	 * @param text    the text beside the icon, or null
	 * @param action  what a press does, or null
	 * @param toolTip the text shown over the button, or null
	 */
	public static JButton createButton(Messages label, String icon, String rolloverIcon, String pressedIcon,
			String selectedIcon, String folder, String text, ActionListener action, Messages toolTip, int size) {
		JButton button = new JButton(text);
		decorate(button, icon, rolloverIcon, pressedIcon, selectedIcon, folder, action, toolTip, size);
		return button;
	}

	public static JButton create(Messages label, String icon, String rolloverIcon, String pressedIcon,
			String selectedIcon, String folder, String text, ActionListener action, Messages toolTip, int size) {
		return createButton(label, icon, rolloverIcon, pressedIcon, selectedIcon, folder, text, action, toolTip, size);
	}

	public static JButton a(Messages label, String icon, String rolloverIcon, String pressedIcon,
			String selectedIcon, String folder, String text, ActionListener action, Messages toolTip, int size) {
		return createButton(label, icon, rolloverIcon, pressedIcon, selectedIcon, folder, text, action, toolTip, size);
	}

	/** The action of a button that runs {@code task} when pressed. */
	public static ActionListener createAction(Runnable task) {
		return e -> task.run();
	}

	/** A radio button made as {@link #createButton}. */
	public static JRadioButton createRadioButton(Messages label, String icon, String rolloverIcon,
			String pressedIcon, String selectedIcon, String folder, String text, ActionListener action,
			Messages toolTip, int size) {
		JRadioButton button = new JRadioButton(text);
		decorate(button, icon, rolloverIcon, pressedIcon, selectedIcon, folder, action, toolTip, size);
		return button;
	}

	private static void decorate(AbstractButton button, String icon, String rolloverIcon, String pressedIcon,
			String selectedIcon, String folder, ActionListener action, Messages toolTip, int size) {
		String path = folder == null ? "" : folder;
		button.setIcon(IconLoader.loadIcon(path, icon, size));
		button.setRolloverIcon(IconLoader.loadIcon(path, rolloverIcon, size));
		button.setPressedIcon(IconLoader.loadIcon(path, pressedIcon, size));
		button.setSelectedIcon(IconLoader.loadIcon(path, selectedIcon, size));
		if (action != null) {
			button.addActionListener(action);
		}
		if (toolTip != null) {
			button.setToolTipText(toolTip.toString());
		}
	}
}
