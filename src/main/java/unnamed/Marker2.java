package unnamed;

import java.util.ArrayList;
import java.util.Calendar;

/** A placed entry of the project: its matrix in the scene, its date and the entries under it. */
public class Marker2 extends BaseEntry
{
	protected c.AffineMatrix matrix;
	protected final Calendar calendar = Calendar.getInstance();
	/** The entries kept in this marker, and those of them that are selected. */
	final ArrayList<Entry> entries = new ArrayList<Entry>();
	final ArrayList<Entry> selection = new ArrayList<Entry>();

	public c.AffineMatrix getMatrix()
	{
		return this.matrix;
	}

	public void setMatrix(c.AffineMatrix matrix)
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

	/** The entries placed under this marker. */
	public ArrayList<BaseEntry> br()
	{
		return getSiblings();
	}

	public int getSelectionCount()
	{
		return this.selection.size();
	}

	/** The first selected entry, or null. */
	public Entry getSelection()
	{
		return this.selection.isEmpty() ? null : this.selection.get(0);
	}

	/** Keeps the entry among the marker's entries. */
	public void save(Entry entry)
	{
		if (!this.entries.contains(entry)) {
			this.entries.add(entry);
		}
	}
}
