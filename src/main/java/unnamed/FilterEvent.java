package unnamed;

/** A change of a {@link FilterPanel}'s filter: the properties it sends, or none when the filter is cleared. */
public class FilterEvent {

	private final PropertyMap properties;

	public FilterEvent(PropertyMap properties) {
		this.properties = properties;
	}
}
