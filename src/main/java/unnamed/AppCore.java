package unnamed;

/** The core of the running program, through which its main window is reached. */
public final class AppCore {

	private static final AppCore instance = new AppCore();

	private AppCore() {
	}

	public static AppCore getInstance() {
		return instance;
	}

	public MainApplication getMainFrame() {
		return MainApplication.getInstance();
	}
}
