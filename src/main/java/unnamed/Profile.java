package unnamed;

/** The scan profile a scan is made with: its name. */
public class Profile {

	private final String name;

	public Profile(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
