package unnamed;

/** The sixth button of an interval window's toolbar: pressed, it becomes the toolbar's chosen button. */
class ToolbarActionF extends ToolbarActionA {

	ToolbarActionF(IntervalFrame frame, String name) {
		super(frame, name);
	}
}
