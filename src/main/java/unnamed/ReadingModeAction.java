package unnamed;

/** The sixth toggle of the viewer toolbar: switches the viewer's option six (global flag). */
class ReadingModeAction extends ToggleOptionSixAction {

	ReadingModeAction(ToolBarPanel owner, String text) {
		super(owner, text);
	}
}
