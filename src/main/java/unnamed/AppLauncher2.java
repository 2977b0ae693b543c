package unnamed;

/** Opens the interval window on its own ({@link IntervalFrame#main}): the one the main window makes for its clock, shown as its toolbar shows it. */
class AppLauncher2 implements Runnable {

	@Override
	public void run() {
		try {
			MainFrame frame = MainFrame.getInstance() != null ? MainFrame.getInstance()
					: new MainFrame(new AppContext3(), new PropertyMap());
			frame.updater.setVisible(true);
			frame.refreshCalendars();
		} catch (Exception e) {
			AppLog.logger.error(AppLog.stackTrace(e));
		}
	}
}
