package unnamed;

import java.util.ArrayList;
import java.util.Calendar;

/** An entry of the main window's list: a name, its parts and the pages it spans. */
public class Entry
{
	private String name;
	private final Calendar start = Calendar.getInstance();
	private final Calendar end = Calendar.getInstance();
	private final ArrayList<Part> parts = new ArrayList<Part>();
	private final ArrayList<Page> pages = new ArrayList<Page>();

	public String getName() {
		return name;
	}

	public ArrayList<Part> getParts() {
		return parts;
	}

	public ArrayList<Page> getPages() {
		return pages;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The date the entry starts at. */
	public Calendar getStart() {
		return start;
	}

	/** The date the entry ends at. */
	public Calendar getEnd() {
		return end;
	}
}
