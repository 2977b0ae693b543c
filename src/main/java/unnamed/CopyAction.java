package unnamed;

/** The fifth button of the viewer toolbar: runs the viewer's fifth action. */
class CopyAction extends RunFifthAction {

	CopyAction(ToolBarPanel owner, String text) {
		super(owner, text);
	}
}
