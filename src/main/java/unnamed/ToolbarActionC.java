package unnamed;

/** The third button of an interval window's toolbar: pressed, it becomes the toolbar's chosen button. */
class ToolbarActionC extends ToolbarActionA {

	ToolbarActionC(IntervalFrame frame, String name) {
		super(frame, name);
	}
}
