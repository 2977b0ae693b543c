package unnamed;

/** What an editor form works in: its editor's document, the project it shows and the program's context. */
public interface EditorContext
{
	EditorDocument getDocument();

	Document4 getViewer();

	AppContext2 getSettings();
}
