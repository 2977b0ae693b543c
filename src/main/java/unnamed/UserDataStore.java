package unnamed;

/** The user data that the feedback page hands over, kept for the running program. */
public final class UserDataStore {

	private static final UserDataStore instance = new UserDataStore();

	private volatile String userData;

	public static UserDataStore getInstance() {
		return instance;
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}
}
