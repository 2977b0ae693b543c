package unnamed;

import java.util.EventListener;

/** Told when the filter of a {@link FilterPanel} changes or is cleared. */
public interface FilterListener extends EventListener {

	void onFilterChanged(FilterEvent event);

	void onFilterCleared(FilterEvent event);
}
