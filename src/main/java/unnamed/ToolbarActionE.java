package unnamed;

/** The fifth button of an interval window's toolbar: pressed, it becomes the toolbar's chosen button. */
class ToolbarActionE extends ToolbarActionA {

	ToolbarActionE(IntervalFrame frame, String name) {
		super(frame, name);
	}
}
