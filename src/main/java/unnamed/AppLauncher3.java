package unnamed;

/** Opens a sheet editor on its own ({@link SheetEditor#main}): a new sheet of a new, empty project. */
class AppLauncher3 implements Runnable {

	@Override
	public void run() {
		try {
			SheetEditor editor = new SheetEditor(new Document4(new AppContext3()), null);
			editor.setVisible(true);
			editor.pack();
		} catch (Exception e) {
			AppLog.logger.error(AppLog.stackTrace(e));
		}
	}
}
