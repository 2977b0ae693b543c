package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

/** A numbered, named sheet of the project: a group of placements. */
public class NamedItem
{
	private final Document4 project;
	private final int number;
	private String name;
	private final ArrayList<Placement> placements = new ArrayList<Placement>();

	public NamedItem(Document4 project, int number, String name)
	{
		this.project = project;
		this.number = number;
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	/** The name. */
	public String c()
	{
		return getName();
	}

	/** Renames the sheet. */
	public void a(String name)
	{
		this.name = name;
	}

	/** The placements. */
	public ArrayList<Placement> p()
	{
		return this.placements;
	}

	/** Adds a placement. */
	public void a(Placement placement)
	{
		this.placements.add(placement);
	}

	/** Puts the placements in the order of their row numbers. */
	public void s()
	{
		this.placements.sort(Comparator.comparingInt(Placement::a));
	}

	/**
	 * Writes the sheet: the header, its number and name, then each placement after the separator (row, position,
	 * angle, axis, duration, note). The other three arguments are taken as they come: the code does not show their use.
	 */
	public void a(PageWriter out, String header, String separator, Object first, boolean flag, Object last)
			throws java.io.IOException
	{
		out.writeUTF(header);
		out.writeInt(this.number);
		out.writeUTF(String.valueOf(this.name));
		out.writeInt(this.placements.size());
		for (Placement placement : this.placements) {
			out.writeUTF(separator);
			out.writeInt(placement.a());
			out.writeDouble(placement.r().x);
			out.writeDouble(placement.r().y);
			out.writeDouble(placement.r().z);
			out.writeFloat(placement.f());
			out.writeUTF(String.valueOf(placement.e()));
			out.writeLong(placement.m());
			out.writeUTF(String.valueOf(placement.q()));
		}
		out.flush();
	}

	public void setName(String name)
	{
		a(name);
	}

	public ArrayList<Placement> getPlacements()
	{
		return p();
	}

	public void addPlacement(Placement placement)
	{
		a(placement);
	}

	/** Puts the placements in order. */
	public void update()
	{
		s();
	}
}
