package unnamed;

import java.util.HashMap;

/** The data of a Document4 event: its values by name. */
public class EventData extends HashMap<String, Object>
{
	private static final long serialVersionUID = 1L;

	/** The value under that name, or null. */
	public Object a(String key) {
		return get(key);
	}
}
