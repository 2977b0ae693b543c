package unnamed;

/** A record of a keyframe that links it to another keyframe: its id, text, time and the dates it spans. */
public class RecordEntry
{
	private final String id;
	private final String text;
	private final Keyframe keyframe;
	private final long time;
	private final long start;
	private final long end;

	public RecordEntry(String id, String text, Keyframe keyframe, long time, long start, long end)
	{
		this.id = id;
		this.text = text;
		this.keyframe = keyframe;
		this.time = time;
		this.start = start;
		this.end = end;
	}

	/** The id. */
	public String a()
	{
		return this.id;
	}

	/** The text. */
	public String b()
	{
		return this.text;
	}

	/** The keyframe it links to, or null. */
	public Keyframe h()
	{
		return this.keyframe;
	}

	/** The time. */
	public long g()
	{
		return this.time;
	}

	/** The start, in milliseconds. */
	public long e()
	{
		return this.start;
	}

	/** The end, in milliseconds. */
	public long f()
	{
		return this.end;
	}
}
