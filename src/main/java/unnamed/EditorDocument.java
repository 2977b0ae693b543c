package unnamed;

/** What an editor window edits: its title and its kind. */
public class EditorDocument
{
	private final String title;
	private final byte kind;

	public EditorDocument(String title, byte kind)
	{
		this.title = title;
		this.kind = kind;
	}
}
