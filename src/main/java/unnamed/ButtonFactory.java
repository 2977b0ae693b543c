package unnamed;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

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
	/** Adds a title-bar button to the dockable's action source (see {@link ActionFactory#addButton}). */
	public static bibliothek.gui.dock.action.actions.SimpleButtonAction create(
			bibliothek.gui.dock.action.DefaultDockActionSource source, String text, String icon, int size,
			ActionListener listener) {
		return ActionFactory.addButton(source, text, icon, size, listener);
	}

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

	/** The icon names of a button: normal, rollover, pressed (and selected), in this order. */
	public static java.util.List<String> iconNames(String icon, String rolloverIcon, String pressedIcon) {
		return listOf(icon, rolloverIcon, pressedIcon);
	}

	/** The tooltips of a toggle: the first shown while it is off, the second while it is on. */
	public static java.util.List<String> createHints(String offHint, String onHint) {
		return listOf(offHint, onHint);
	}

	/** A radio button made as {@link #createButton}, its icons named by the list {@link #iconNames} gives. */
	public static JRadioButton createRadioButton(Messages label, java.util.List<String> icons, String folder,
			String text, ActionListener action, Messages toolTip, int size) {
		return createRadioButton(label, iconAt(icons, 0), iconAt(icons, 1), iconAt(icons, 2), iconAt(icons, 3), folder,
				text, action, toolTip, size);
	}

	/** A two-state button of the viewer toolbar, made as {@link #createRadioButton}. */
	public static JRadioButton createToggleButton(Messages label, String icon, String rolloverIcon, String pressedIcon,
			String selectedIcon, String folder, String text, ActionListener action, Messages toolTip, int size) {
		return createRadioButton(label, icon, rolloverIcon, pressedIcon, selectedIcon, folder, text, action, toolTip,
				size);
	}

	/**
	 * A toggle button with the icons of the list (normal, rollover, pressed, selected) at {@code size} pixels and
	 * the font style {@code style} ({@link java.awt.Font#PLAIN}, BOLD, ITALIC).
	 */
	public static JToggleButton createToggleButton(Messages label, java.util.List<String> icons, int size, String text,
			ActionListener action, Messages toolTip, int style) {
		JToggleButton button = new JToggleButton(text);
		decorate(button, iconAt(icons, 0), iconAt(icons, 1), iconAt(icons, 2), iconAt(icons, 3), "", action, toolTip,
				size);
		button.setFont(button.getFont().deriveFont(style));
		return button;
	}

	/** A push button made as {@link #createToggleButton(Messages, java.util.List, int, String, ActionListener, Messages, int)}. */
	public static JButton createButton(Messages label, java.util.List<String> icons, int size, String text,
			ActionListener action, Messages toolTip, int style) {
		JButton button = new JButton(text);
		decorate(button, iconAt(icons, 0), iconAt(icons, 1), iconAt(icons, 2), iconAt(icons, 3), "", action, toolTip,
				size);
		button.setFont(button.getFont().deriveFont(style));
		return button;
	}

	/**
	 * A toggle button showing {@code text} and the icon {@code icon}; its tooltip is the first of {@code hints}
	 * while it is off and the second while it is on.
	 */
	public static JToggleButton createToggleButton(Messages label, java.util.List<String> hints, String icon,
			Messages text, int size, boolean enabled) {
		JToggleButton button = new JToggleButton(text == null ? null : text.toString());
		button.setIcon(IconLoader.loadIcon(icon, size));
		button.setEnabled(enabled);
		button.setToolTipText(iconAt(hints, 0));
		button.addItemListener(e -> button.setToolTipText(iconAt(hints, button.isSelected() ? 1 : 0)));
		return button;
	}

	private static String iconAt(java.util.List<String> names, int index) {
		return names != null && index < names.size() ? names.get(index) : null;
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

	/** The icon files of a button: normal and rollover. */
	public static java.util.List<String> createIcons(String icon, String rolloverIcon) {
		return listOf(icon, rolloverIcon);
	}

	/** A button with the icon files {@code icons} (normal, rollover) and the action command {@code command}. */
	public static JButton createButton(Messages label, java.util.List<String> icons, String text, String command,
			ActionListener action, Messages toolTip, int size) {
		JButton button = createButton(label, icons.get(0), icons.get(1), null, null, "", text, action, toolTip, size);
		button.setActionCommand(command);
		return button;
	}

	/** The icon names of a button from the array: normal, rollover, pressed. */
	public static java.util.List<String> loadIcons(String[] names) {
		return listOf(names);
	}

	/** A radio button of an option strip: icons at {@code size} pixels, its text in the font style {@code style}. */
	public static JRadioButton createRadioButton(Messages label, java.util.List<String> icons, int size, String text,
			ActionListener action, Messages toolTip, int style) {
		JRadioButton button = createRadioButton(label, icons, null, text, action, toolTip, size);
		button.setFont(button.getFont().deriveFont(style));
		return button;
	}
}
