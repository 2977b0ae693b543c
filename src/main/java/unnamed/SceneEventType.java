package unnamed;

/** The kinds of scene event. */
public enum SceneEventType {
	SELECTION_CHANGED
}
