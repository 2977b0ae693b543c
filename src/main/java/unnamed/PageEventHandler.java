/*
 * Callbacks for a document's events, one method per event kind, each handed that event's
 * EventData. Every method has an empty default body, so an implementer overrides only the events
 * it reacts to and ignores the rest.
 */
package unnamed;

/** Listener of the events of a Document4: its pages, its time and its saves, each with the event's data. */
public interface PageEventHandler
{
	/**
	 * An override receives the same EventData type as every other callback here, so one handler
	 * can route several kinds of events through shared code.
	 */
	default void onOpen(EventData eventData) {
	}

	default void onBegin(EventData eventData) {
	}

	default void onEnd(EventData eventData) {
	}

	default void onCreate(EventData eventData) {
	}

	default void onReset(EventData eventData) {
	}

	default void onDirty(EventData eventData) {
	}

	default void onLoad(EventData eventData) {
	}

	default void onImport(EventData eventData) {
	}

	default void onSelect(EventData eventData) {
	}

	default void onCheck(EventData eventData) {
	}

	default void onPageRemoved(EventData eventData) {
	}

	default void onPageChanged(EventData eventData) {
	}

	default void onRelocate(EventData eventData) {
	}

	default void onPrint(EventData eventData) {
	}

	default void onRestore(EventData eventData) {
	}

	default void onExport(EventData eventData) {
	}

	default void onAfterSave(EventData eventData) {
	}

	default void onRename(EventData eventData) {
	}

	default void onReorder(EventData eventData) {
	}

	default void onMove(EventData eventData) {
	}

	default void onRefresh(EventData eventData) {
	}

	default void onFocus(EventData eventData) {
	}

	default void onClose(EventData eventData) {
	}

	default void onTimeChanged(EventData eventData) {
	}

	default void onTimeReset(EventData eventData) {
	}

	/**
	 * An implementation that overrides nothing still compiles and can be registered, but it reacts
	 * to none of the events.
	 */
	default void onUpdate(EventData eventData) {
	}
}
