package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The program's configuration values by key; empty until something puts a value. */
public class AppConfig2 {
	private static final AppConfig2 instance = new AppConfig2();
	private final Map<String, Object> values = new HashMap<>();

	public static AppConfig2 getInstance() {
		return instance;
	}

	public Object getValue(String key) {
		return values.get(key);
	}
}
