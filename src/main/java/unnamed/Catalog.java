package unnamed;

/** What the editors look up in the running program: its open project document. */
public final class Catalog
{
	private static final Catalog instance = new Catalog();

	private Catalog()
	{
	}

	public static Catalog getInstance()
	{
		return instance;
	}

	public static Catalog current()
	{
		return getInstance();
	}

	/** The open project's document, or null before a project is opened. */
	public Document3 getDocument()
	{
		return App.getInstance().getDocument();
	}

	/** The model the program works on: the open project's document. */
	public Document3 getActiveModel()
	{
		return getDocument();
	}
}
