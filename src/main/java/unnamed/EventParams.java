package unnamed;

import java.util.HashMap;

/** The data a PageTree hands its listeners with an event: its values by name. */
public class EventParams extends HashMap<String, Object>
{
	private static final long serialVersionUID = 1L;

	/** Puts the value under that name. */
	public void a(String key, Object value) {
		put(key, value);
	}
}
