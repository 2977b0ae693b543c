package unnamed;

/** A timed record of a keyframe: its number, a note, the keyframe's time, whether it repeats, and its start and end. */
public class Record {

	private final String id;
	private final String text;
	private final long time;
	private final boolean repeating;
	private final long start;
	private final long end;

	public Record(String id, String text, long time, boolean repeating, long start, long end) {
		this.id = id;
		this.text = text;
		this.time = time;
		this.repeating = repeating;
		this.start = start;
		this.end = end;
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	/** The time of the keyframe the record was made for, in milliseconds. */
	public long getTime() {
		return time;
	}

	/** The start of the record, in milliseconds since 1970. */
	public long getStart() {
		return start;
	}

	/** The end of the record, in milliseconds since 1970. */
	public long getEnd() {
		return end;
	}
}
