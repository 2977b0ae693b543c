/*
 * A clickable menu entry that takes its size from its normal icon, or from a given size. It keeps
 * a pressed paint and a border colour, and holds an action that MenuItemBase.press runs when a
 * press lands inside it.
 */
package menu;

import java.awt.Color;
import java.util.function.Consumer;

import unnamed.Messages;
import unnamed.MouseEventType;
import unnamed.PickInfo;

/** A menu entry that runs an action when it is pressed. */
public class ActionItem extends MenuEntry {
	private Messages message;
	private Consumer<PickInfo> action;
	private final MouseEventType pressEvent;
	private final MouseEventType releaseEvent;

	public ActionItem(Icon2 normal, Icon2 pressed, Color background, Messages message, MouseEventType pressEvent,
		MouseEventType releaseEvent) {
		this.fillPaint = normal;
		this.activePaint = pressed;
		this.strokePaint = background;
		this.message = message;
		this.pressEvent = pressEvent;
		this.releaseEvent = releaseEvent;
		// The size is the normal icon's image size, or 0 by 0 without an icon.
		this.width = normal != null ? normal.getImage().getWidth() : 0;
		this.height = normal != null ? normal.getImage().getHeight() : 0;
	}

	/**
	 * Has no icons, a dark-grey border and press and release events, and then sets the size given
	 * here in place of the 0 the other constructor left.
	 */
	public ActionItem(int size, Messages message) {
		this(null, null, Color.DARK_GRAY, message, MouseEventType.EVT_TYPE_MOUSE_PRESSED,
			MouseEventType.EVT_TYPE_MOUSE_RELEASED);
		this.width = size;
		this.height = size;
	}

	public void setAction(Consumer<PickInfo> action) {
		this.action = action;
	}

	/**
	 * Does nothing until an action is set.
	 */
	void run(PickInfo info) {
		if (action != null) {
			action.accept(info);
		}
	}

	public void setMessage(Messages message) {
		this.message = message;
	}

	@Override
	protected int getEventMask() {
		// MenuItemBase.press runs this item only when this mask has the mouse-pressed bit set.
		return pressEvent.maskWith(releaseEvent);
	}
}
