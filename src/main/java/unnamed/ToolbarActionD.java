package unnamed;

/** The fourth button of an interval window's toolbar: pressed, it becomes the toolbar's chosen button. */
class ToolbarActionD extends ToolbarActionA {

	ToolbarActionD(IntervalFrame frame, String name) {
		super(frame, name);
	}
}
