package unnamed;

/** The second toggle of the viewer toolbar: switches the viewer's option two (detailed view). */
class RotateRightAction extends ToggleOptionTwoAction {

	RotateRightAction(ToolBarPanel owner, String text) {
		super(owner, text);
	}
}
