package unnamed;

/** The subscriber of a view on the event bus: hands scene and object events to the view. */
public class ViewListener {
	private final SelectionAware view;

	public ViewListener(SelectionAware view) {
		this.view = view;
	}

	public void onSceneEvent(SceneEvent evt) {
		view.onSceneEvent(evt);
	}

	public void onObjectEvent(ValueBinding evt) {
		view.onObjectEvent(evt);
	}
}
