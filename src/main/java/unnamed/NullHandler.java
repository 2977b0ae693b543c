package unnamed;

/** The element of a placeholder row: it has no properties and stores nothing. */
public class NullHandler implements Element3 {

	private final Object source;

	public NullHandler(Object source) {
		this.source = source;
	}

	@Override
	public Object get(PropertyKey2 key) {
		return null;
	}

	@Override
	public boolean put(PropertyKey2 key, Object value, boolean notify) {
		return false;
	}
}
