package unnamed;

/** The fourth button of the viewer toolbar: runs the viewer's fourth action. */
class SearchAction extends RunFourthAction {

	SearchAction(ToolBarPanel owner, String text) {
		super(owner, text);
	}
}
