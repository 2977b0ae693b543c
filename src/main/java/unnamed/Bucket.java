package unnamed;

/** A block of points loaded for a search; released when the search is done. */
public class Bucket {
	private boolean released;

	public void release() {
		released = true;
	}
}
