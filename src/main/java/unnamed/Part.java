package unnamed;

/** A part of an entry: the item it opens. */
public class Part
{
	private ExportItem item;

	public ExportItem getItem() {
		return item;
	}
}
