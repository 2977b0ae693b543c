package unnamed;

import java.security.Principal;

/** The account the program runs under; its user is the settings' user. */
public class Account {
	private final String user;

	public Account(String user) {
		this.user = user;
	}

	public Principal getUser() {
		return () -> user;
	}
}
