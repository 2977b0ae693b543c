package unnamed;

import java.util.ArrayList;

/** An entry of the project's tree: it belongs to a parent and holds its children. */
public class BaseEntry
{
	protected BaseEntry parent;
	protected final ArrayList<BaseEntry> children = new ArrayList<BaseEntry>();

	public BaseEntry getParent()
	{
		return this.parent;
	}

	public void setParent(BaseEntry parent)
	{
		this.parent = parent;
	}

	public ArrayList<BaseEntry> getChildren()
	{
		return this.children;
	}

	/** Adds a child, once. */
	public void addEntry(BaseEntry entry)
	{
		if (!this.children.contains(entry)) {
			this.children.add(entry);
		}
	}

	/** Unlinks this entry from {@code other}: neither is the other's parent or child any more. */
	public void detach(BaseEntry other)
	{
		if (this.parent == other) {
			this.parent = null;
		}
		this.children.remove(other);
	}
}
