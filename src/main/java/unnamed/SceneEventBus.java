package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The bus that hands scene and object events to the subscribed views. */
public class SceneEventBus {
	private final List<ViewListener> listeners = new CopyOnWriteArrayList<>();

	public void subscribe(ViewListener listener) {
		listeners.add(listener);
	}

	public void publish(SceneEvent evt) {
		for (ViewListener l : listeners) {
			l.onSceneEvent(evt);
		}
	}

	public void publish(ValueBinding evt) {
		for (ViewListener l : listeners) {
			l.onObjectEvent(evt);
		}
	}
}
