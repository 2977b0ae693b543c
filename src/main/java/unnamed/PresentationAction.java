package unnamed;

/** The fourth toggle of the viewer toolbar: switches the viewer's option four (lighting) and updates the view. */
class PresentationAction extends ToggleOptionFourAction {

	PresentationAction(ToolBarPanel owner, String text) {
		super(owner, text);
	}
}
