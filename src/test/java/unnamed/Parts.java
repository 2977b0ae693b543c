package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JScrollBar;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.assertj.swing.core.Robot;

import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.exception.WaitTimedOutError;
import org.assertj.swing.timing.Condition;
import org.assertj.swing.timing.Pause;
import org.jdesktop.swingx.JXDatePicker;

/** The tests' lookup of the components of a type below a container, in the order they are laid out (read on the event thread). */
final class Parts {

	private Parts() {
	}

	/** Every component of the type below the container. */
	static <T extends Component> List<T> of(Container root, Class<T> type) {
		return GuiActionRunner.execute(() -> collect(root, type, false));
	}

	/** The components of the type below the container, not looking into combo boxes, spinners, scroll bars and date pickers. */
	static <T extends Component> List<T> outside(Container root, Class<T> type) {
		return GuiActionRunner.execute(() -> collect(root, type, true));
	}

	private static <T extends Component> List<T> collect(Container root, Class<T> type, boolean skipWidgets) {
		final List<T> found = new ArrayList<>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
				if (skipWidgets) {
					continue;
				}
			}
			if (child instanceof Container && !(skipWidgets && (child instanceof JComboBox || child instanceof JSpinner
					|| child instanceof JScrollBar || child instanceof JXDatePicker))) {
				found.addAll(collect((Container) child, type, skipWidgets));
			}
		}
		return found;
	}

	/**
	 * Gives the component the focus and waits until it has it and the focus events are handled. A window just shown is
	 * focused by its own activation, which comes late and gives its first field the focus; the robot's activation of the
	 * window (which moves the mouse and asks the focus for the window itself), were it to meet that, would take the focus
	 * from that field for a moment. So the focus moves on the event thread alone once the window has it; the robot only
	 * brings to the front a window that gets no focus of its own.
	 */
	static void focus(Robot robot, Component target) {
		robot.waitForIdle();
		try {
			Pause.pause(new Condition("the focus of the window of " + target.getClass().getSimpleName()) {
				@Override
				public boolean test() {
					return SwingUtilities.getWindowAncestor(target).isFocused();
				}
			}, 3000);
		} catch (WaitTimedOutError e) {
			robot.focusAndWaitForFocusGain(target);
		}
		if (!GuiActionRunner.execute(target::isFocusOwner)) {
			GuiActionRunner.execute(() -> { target.requestFocusInWindow(); });
			Pause.pause(new Condition("the focus on " + target.getClass().getSimpleName()) {
				@Override
				public boolean test() {
					return target.isFocusOwner();
				}
			});
		}
		robot.waitForIdle();
	}

	/** Types the text into the component once it has the focus: each character's key pressed, typed and released, queued on the event thread; waits until they are handled. */
	static void type(Robot robot, Component target, String text) {
		focus(robot, target);
		for (char c : text.toCharArray()) {
			key(target, 0, KeyEvent.getExtendedKeyCodeForChar(c), c);
		}
		robot.waitForIdle();
	}

	/** Presses and releases each key (no character) with the modifiers on the component once it has the focus, as type does. */
	static void keys(Robot robot, Component target, int modifiers, int... codes) {
		focus(robot, target);
		for (int code : codes) {
			key(target, modifiers, code, KeyEvent.CHAR_UNDEFINED);
		}
		robot.waitForIdle();
	}

	/** Queues one key on the event thread, not through the X server, whose slow key release can repeat a key. */
	private static void key(Component target, int modifiers, int code, char c) {
		final long when = System.currentTimeMillis();
		final List<KeyEvent> events = new ArrayList<>();
		events.add(new KeyEvent(target, KeyEvent.KEY_PRESSED, when, modifiers, code, c));
		if (c != KeyEvent.CHAR_UNDEFINED) {
			events.add(new KeyEvent(target, KeyEvent.KEY_TYPED, when, modifiers, KeyEvent.VK_UNDEFINED, c));
		}
		events.add(new KeyEvent(target, KeyEvent.KEY_RELEASED, when, modifiers, code, c));
		for (KeyEvent event : events) {
			SwingUtilities.invokeLater(() -> target.dispatchEvent(event));
		}
	}

	/**
	 * The 3D preview as the viewer dockable's details action makes it (ViewerPanel with its toolbar), made past its blank
	 * BorderLayout places (ViewerPanel.java:357-358), which go to the centre; no hidden text is supplied. Made on the event thread.
	 */
	static ViewerPanel viewerPanel(AppResources resources, AppContext2 context) {
		return GuiActionRunner.execute(() -> new ViewerPanel(resources, context, true) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void addImpl(Component part, Object place, int index) {
				super.addImpl(part, "".equals(place) ? null : place, index);
			}
		});
	}
}
