package unnamed;

/** Opens a record editor on its own ({@link RecordEditorFrame#main}): over the main window's project, with no keyframe. */
class AppLauncher implements Runnable {

	@Override
	public void run() {
		try {
			MainFrame parent = MainFrame.getInstance() != null ? MainFrame.getInstance()
					: new MainFrame(new AppContext3(), new PropertyMap());
			RecordEditorFrame frame = new RecordEditorFrame("", parent, null);
			frame.buildUi();
			frame.setVisible(true);
		} catch (Exception e) {
			AppLog.logger.error(AppLog.stackTrace(e));
		}
	}
}
