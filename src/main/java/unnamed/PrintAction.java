package unnamed;

/** The first button of the viewer toolbar: runs the viewer's primary action. */
class PrintAction extends RunPrimaryAction {

	PrintAction(ToolBarPanel owner, String text) {
		super(owner, text);
	}
}
