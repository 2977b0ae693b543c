package unnamed;

import geometry.Vector3;

/** A note of a keyframe: a label at a position, made at a time, shown from one date to another, once or repeating. */
public class Note
{
	private final String id;
	private final String label;
	private final Vector3 position;
	private final long createdTime;
	private final boolean repeat;
	private final long fromTime;
	private final long toTime;

	public Note(String id, String label, Vector3 position, long createdTime, boolean repeat, long fromTime, long toTime)
	{
		this.id = id;
		this.label = label;
		this.position = position;
		this.createdTime = createdTime;
		this.repeat = repeat;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	public String getId()
	{
		return this.id;
	}

	public String getLabel()
	{
		return this.label;
	}

	public Vector3 getPosition()
	{
		return this.position;
	}

	public long getCreatedTime()
	{
		return this.createdTime;
	}

	public long getFromTime()
	{
		return this.fromTime;
	}

	public long getToTime()
	{
		return this.toTime;
	}
}
