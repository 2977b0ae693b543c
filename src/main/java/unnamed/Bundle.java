package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A bag of named values (window layout, pick results); a missing value gives the caller's default. */
public class Bundle {
	private final Map<String, Object> values = new HashMap<>();

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object getObject(String key) {
		return values.get(key);
	}

	/** The array stored under the key, or null. */
	public <T> T getArray(String key, Class<T> type) {
		Object value = values.get(key);
		return type.isInstance(value) ? type.cast(value) : null;
	}

	public int getInt(String key, int fallback) {
		Object value = values.get(key);
		return value instanceof Number ? ((Number) value).intValue() : fallback;
	}

	public boolean getBoolean(String key, boolean fallback) {
		Object value = values.get(key);
		return value instanceof Boolean ? (Boolean) value : fallback;
	}
}
