/*
 * Callbacks that PageTree invokes on each registered listener with EventParams holding the tree
 * and the event's Document4.
 */
package unnamed;

import java.util.EventListener;

public interface PageTreeListener extends EventListener {
	void onPageRemoved(EventParams eventData);

	void onPageChanged(EventParams eventData);

	void onPageMoved(EventParams eventData);

	void onPageAdded(EventParams eventData);

	void onPageClosed(EventParams eventData);
}
