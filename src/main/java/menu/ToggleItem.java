package menu;

import java.awt.Color;

import unnamed.Messages;
import unnamed.MouseEventType;

/** A menu entry that opens or closes a sub menu, with an icon while hovered. */
public class ToggleItem extends ActionItem {
	private final Icon2 hovering;

	public ToggleItem(Icon2 normal, Icon2 pressed, Icon2 hovering, Color background, Messages message,
		MouseEventType pressEvent, MouseEventType releaseEvent) {
		super(normal, pressed, background, message, pressEvent, releaseEvent);
		this.hovering = hovering;
	}
}
