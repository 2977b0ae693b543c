package unnamed;

/** The third button of the viewer toolbar: runs the viewer's third action. */
class ShareAction extends RunThirdAction {

	ShareAction(ToolBarPanel owner, String text) {
		super(owner, text);
	}
}
