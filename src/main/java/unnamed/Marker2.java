package unnamed;

import java.util.ArrayList;
import java.util.Calendar;

/** A placed entry of the project: its matrix in the scene, its date and the entries under it. */
public class Marker2 extends BaseEntry
{
	protected c.s matrix;
	protected final Calendar calendar = Calendar.getInstance();

	public c.s getMatrix()
	{
		return this.matrix;
	}

	public void setMatrix(c.s matrix)
	{
		this.matrix = matrix;
	}

	public Calendar getCalendar()
	{
		return this.calendar;
	}

	/** The entries placed under this marker, side by side. */
	public ArrayList<BaseEntry> getSiblings()
	{
		return getChildren();
	}
}
