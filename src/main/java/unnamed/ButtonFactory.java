package unnamed;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JRadioButton;

/** Makes the icon buttons of the program's toolbars and editors. */
public final class ButtonFactory {

	private ButtonFactory() {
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
