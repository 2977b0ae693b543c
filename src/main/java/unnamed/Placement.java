package unnamed;

/** One row of a sheet: a numbered placement at a position, turned by an angle about an axis, held for a duration, with a note. */
public class Placement {

	private final int index;
	private final NamedItem sheet;
	private final Vector3 position;
	private final float angle;
	private final String axis;
	private final long duration;
	private final String note;

	/**
	 * @param index    the row number in the sheet
	 * @param sheet    the sheet it belongs to
	 * @param angle    the angle, in radians
	 * @param axis     the axis the angle turns about
	 * @param duration the duration, in milliseconds
	 */
	public Placement(int index, NamedItem sheet, double x, double y, double z, float angle, String axis, long duration,
			String note) {
		this.index = index;
		this.sheet = sheet;
		this.position = new Vector3(x, y, z);
		this.angle = angle;
		this.axis = axis;
		this.duration = duration;
		this.note = note;
	}

	/** The row number. */
	public int a() {
		return index;
	}

	/** The position. */
	public Vector3 r() {
		return position;
	}

	/** The axis. */
	public String e() {
		return axis;
	}

	/** The angle, in radians. */
	public float f() {
		return angle;
	}

	/** The duration, in milliseconds. */
	public long m() {
		return duration;
	}

	/** The note. */
	public String q() {
		return note;
	}

	public int getIndex() {
		return a();
	}

	/** The position it moves by. */
	public Vector3 getOffset() {
		return r();
	}

	public String getAxis() {
		return e();
	}

	public float getAngle() {
		return f();
	}

	public long getDuration() {
		return m();
	}

	/** The note: the action done there. */
	public String getAction() {
		return q();
	}
}
