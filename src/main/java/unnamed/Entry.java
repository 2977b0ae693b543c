package unnamed;

import java.util.ArrayList;

/** An entry of the main window's list: a name, its parts and the pages it spans. */
public class Entry
{
	private String name;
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
}
