package unnamed;

/**
 * The state of a selection: the values it keeps, the pick it started with and its target; {@link #SELECTED_VERTEX}
 * and {@link #UNSELECTED} are the states a part of a shape is drawn in.
 */
public class SelectionState {
	public static final SelectionState SELECTED_VERTEX = new SelectionState("SELECTED_VERTEX");
	public static final SelectionState UNSELECTED = new SelectionState("UNSELECTED");

	/** The name of the state (that of the colour role it is drawn in). */
	private final String name;

	private final PropertyMap values = new PropertyMap();
	private PickInfo pickInfo;
	private Object target;

	SelectionState(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	public Object get(String key) {
		return values.get(key);
	}

	public int getInt(String key, int fallback) {
		return values.getInt(key, fallback);
	}

	public PickInfo getPickInfo() {
		return pickInfo;
	}

	public Object getTarget() {
		return target;
	}
}
