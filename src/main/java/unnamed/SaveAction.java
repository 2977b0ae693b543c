package unnamed;

/** The second button of the viewer toolbar: runs the viewer's secondary action. */
class SaveAction extends RunSecondaryAction {

	SaveAction(ToolBarPanel owner, String text) {
		super(owner, text);
	}
}
