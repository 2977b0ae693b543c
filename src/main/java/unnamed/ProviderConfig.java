package unnamed;

/** An input slot of a tool: the kind of element it takes, its title and its hint. */
public class ProviderConfig {

	final Class<?> type;
	final Messages title;
	final String hint;

	public ProviderConfig(Class<?> type, Messages title, String hint) {
		this.type = type;
		this.title = title;
		this.hint = hint;
	}
}
