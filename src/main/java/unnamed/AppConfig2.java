package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The program's configuration values by key, from the settings files the program reads. */
public class AppConfig2 {
	private static final AppConfig2 instance = new AppConfig2();
	private final Map<String, Object> values = new HashMap<>();

	public static AppConfig2 getInstance() {
		return instance;
	}

	public Object getValue(String key) {
		return values.get(key);
	}

	/** Takes the values of a settings file that was read: each is the list of its lines (one entry a line). */
	public void load(java.util.Properties properties) {
		properties.forEach((key, value) -> values.put(key.toString(), value.toString().lines().collect(java.util.stream.Collectors.toList())));
	}
}
