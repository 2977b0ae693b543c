package unnamed;

/** The third toggle of the viewer toolbar: switches the viewer's option three (hidden lines) and updates the view. */
class NightModeAction extends ToggleOptionThreeAction {

	NightModeAction(ToolBarPanel owner, String text) {
		super(owner, text);
	}
}
