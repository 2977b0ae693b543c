/*
 * Declares accessors for an issue's category, resolved flag, message, line and keyed listeners.
 */
package unnamed;

import java.util.EventListener;
import java.util.Map;

public interface Issue
{
	Category getCategory();

	boolean isResolved();

	String getMessage();

	int getLine();

	Map<String, EventListener>  getListeners();
}
