package unnamed;

/** The category an import issue or a record of the store falls in; no caller names a category yet. */
public enum Category
{
	;

	/** The category's name, as it is shown. */
	public String getLabel()
	{
		return name();
	}
}
