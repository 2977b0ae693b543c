package unnamed;

/** The edit under way on a shape: the values an edit keeps while it runs. */
public final class EditSession {
	private static final EditSession instance = new EditSession();
	final PropertyMap data = new PropertyMap();

	public static EditSession getInstance() {
		return instance;
	}

	/** Forgets the values of the edit. */
	public void clear() {
		data.reset();
	}
}
