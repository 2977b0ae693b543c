package unnamed;

/** A view that follows the selection of the scene and the events of the selected object. */
public interface SelectionAware {
	void onSceneEvent(SceneEvent evt);

	void onObjectEvent(ValueBinding evt);
}
