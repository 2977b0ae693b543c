package unnamed;

/** Opens a session editor on its own ({@link SessionEditorFrame#main}): a new session, in a project of its own. */
class MainRunner implements Runnable {

	@Override
	public void run() {
		try {
			SessionEditorFrame frame = new SessionEditorFrame(new Document4(AppContext3.getCurrent()), null);
			frame.setVisible(true);
		} catch (Exception e) {
			AppLog.logger.error(AppLog.stackTrace(e));
		}
	}
}
