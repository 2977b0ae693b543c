package unnamed;

import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.Map;

/** The exports waiting to run, in order: each exported object with the keyframe it was queued for. */
public class ExportQueue extends ArrayDeque<Map.Entry<ExportItem, Keyframe>>
{
	private static final long serialVersionUID = 1L;

	/** Queues the object's export for the keyframe; a scene object without an export is not queued. */
	public void enqueue(ExportItem item, Keyframe target)
	{
		if (item != null) {
			add(new AbstractMap.SimpleImmutableEntry<ExportItem, Keyframe>(item, target));
		}
	}
}
