package unnamed;

/** The fifth toggle of the viewer toolbar: switches the viewer's option five (wireframe) and updates the view. */
class FullScreenAction extends ToggleOptionFiveAction {

	FullScreenAction(ToolBarPanel owner, String text) {
		super(owner, text);
	}
}
