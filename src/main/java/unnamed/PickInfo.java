package unnamed;

/** What a mouse press on a canvas hit: the screen point. */
public class PickInfo {
	private final int x;
	private final int y;

	public PickInfo(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
