package unnamed;

/** An event of the scene: its kind and the item it is about. */
public class SceneEvent {
	private final SceneEventType type;
	private final Object item;

	public SceneEvent(SceneEventType type, Object item) {
		this.type = type;
		this.item = item;
	}

	public SceneEventType getType() {
		return type;
	}

	public Object getItem() {
		return item;
	}
}
