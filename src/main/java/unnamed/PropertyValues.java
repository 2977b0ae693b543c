package unnamed;

import java.util.Map;

/** Puts values of properties into maps of their texts. */
public final class PropertyValues {
	private PropertyValues() {
	}

	public static void put(PropertyKey2 key, Object value, Map<PropertyKey2, String> map) {
		map.put(key, value == null ? null : value.toString());
	}
}
