package unnamed;

/**
 * The filter dialog of a session panel: a record editor of the panel's keyframe, with the kinds of entries it shows
 * (records, timeline, events, behaviours, constraints, tags).
 */
class FilterDialog extends RecordEditorFrame
{
	final SessionPanel owner;
	final boolean showRecords;
	final boolean showTimeline;
	final boolean showEvents;
	final boolean showBehaviors;
	final boolean showConstraints;
	final boolean showTags;
	
	FilterDialog(final SessionPanel owner0, final String title, final MainFrame provider, final Keyframe task,
			final boolean flagRecord, final boolean flagTimeline, final boolean flagEvent, final boolean flagBehavior,
			final boolean flagConstraint, final boolean flagTag)
	{
		super(title, provider, task);
		owner = owner0;
		showRecords = flagRecord;
		showTimeline = flagTimeline;
		showEvents = flagEvent;
		showBehaviors = flagBehavior;
		showConstraints = flagConstraint;
		showTags = flagTag;
	}
}
