package unnamed;

/** A change of a {@link FilterPanel}'s filter: the properties it sends, or none when the filter is cleared. */
public class FilterEvent {

	private final PropertyMap properties;

	public FilterEvent(PropertyMap properties) {
		this.properties = properties;
	}

	/** The text the filter looks for: that of its first condition, or null when the filter is cleared or has no condition. */
	public String getText() {
		for (Object key : properties == null ? new Object[0] : properties.keys()) {
			if (properties.getValue(key) instanceof CompositeCondition) {
				return ((CompositeCondition) properties.getValue(key)).getCondition().getText();
			}
		}
		return null;
	}
}
