package unnamed;

/** The second button of an interval window's toolbar: pressed, it becomes the toolbar's chosen button. */
class ToolbarActionB extends ToolbarActionA {

	ToolbarActionB(IntervalFrame frame, String name) {
		super(frame, name);
	}
}
