package unnamed;

/** The data of a document: where it is stored, none until set. */
public class DocumentData {
	Object location;

	public Object getLocation() {
		return location;
	}
}
