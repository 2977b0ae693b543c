package unnamed;

import java.util.List;

/** A plug-in that {@link PluginLoader} loads from a jar: its key, state, set-up and menu entries. */
public interface Plugin {
	String getKey();

	boolean isActive();

	boolean isValid();

	void setClassLoader(ClassLoader classLoader);

	void initialize(AppContext2 host, PluginLoader loader);

	void collect(Object sender, List<MenuEntry> entries);
}
