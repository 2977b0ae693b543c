package unnamed;

/** What a mouse press on a canvas hit: the screen point. */
public class PickInfo {
	public final int pressX;
	public final int pressY;

	/** The press point as the shapes read it. */
	public final int x;
	public final int y;
	/** The press point where a drag started. */
	public final int startX;
	public final int startY;

	/** Whether the move is held to its axis (a key held during the press). */
	public boolean constrained;

	public PickInfo(int x, int y) {
		this.pressX = x;
		this.pressY = y;
		this.x = x;
		this.y = y;
		this.startX = x;
		this.startY = y;
	}
}
