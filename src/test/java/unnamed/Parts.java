package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JScrollBar;
import javax.swing.JSpinner;

import org.assertj.swing.edt.GuiActionRunner;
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
}
