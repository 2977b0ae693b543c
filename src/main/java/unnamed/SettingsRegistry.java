package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The registry of the settings: the selections shown in the information sections. */
public final class SettingsRegistry {

	private static final SettingsRegistry INSTANCE = new SettingsRegistry();

	private final List<SelectionNotification> selections = new ArrayList<>();

	private int debugLevel;

	private SettingsRegistry() {
	}

	public static SettingsRegistry getInstance() {
		return INSTANCE;
	}

	public int getDebugLevel() {
		return debugLevel;
	}

	/** Keeps the property chosen for the element (once) as a selection, shown in the element's information section. */
	public void select(Element3 element, PropertyKey2 property) {
		for (SelectionNotification selection : selections) {
			if (selection.element == element && selection.property == property) {
				return;
			}
		}
		selections.add(new SelectionNotification(element, property));
	}

	/** Gives each selection to {@code visitor}; whether there was any. */
	public boolean visitSelections(Consumer<Notification> visitor, Element3 element) {
		for (SelectionNotification selection : selections) {
			visitor.accept(selection);
		}
		return !selections.isEmpty();
	}

	/** The property the selection shows for {@code element}, or null when it is for another element. */
	public static SelectionResult resolve(SelectionNotification notification, Element3 element) {
		if (notification.element != null && notification.element != element) {
			return null;
		}
		return new SelectionResult(notification.property);
	}
}
