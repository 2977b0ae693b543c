package unnamed;

/**
 * Opens the window of the main that made it: for {@link SettingsPanel#main} that panel in a frame; for
 * {@link IntervalFrame#main} the interval window the main window makes for its clock, shown as its toolbar shows it.
 */
class AppLauncher2 implements Runnable {

	/** The class whose main made this runnable. */
	private final Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();

	@Override
	public void run() {
		if (caller == SettingsPanel.class) {
			final javax.swing.JFrame frame = new javax.swing.JFrame();
			frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			frame.add(new SettingsPanel());
			frame.pack();
			frame.setVisible(true);
			return;
		}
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
