package unnamed;

/** The folders of the program's work: its data are kept in its settings folder. */
public final class Workspace {
	private static final Workspace instance = new Workspace();

	private Workspace() {
	}

	public static Workspace getInstance() {
		return instance;
	}

	public String getDataDir() {
		return AppEnvironment.getInstance().getConfigDirectory().toString();
	}
}
