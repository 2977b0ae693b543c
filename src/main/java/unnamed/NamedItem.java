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
}
