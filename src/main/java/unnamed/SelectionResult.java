package unnamed;

/** The property a selection gives for an element. */
public class SelectionResult {

	public final PropertyKey2 property;

	public SelectionResult(PropertyKey2 property) {
		this.property = property;
	}
}
