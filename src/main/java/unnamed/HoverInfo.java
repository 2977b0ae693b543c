package unnamed;

/** The part of a shape under the mouse: its kind, where it is and its index (-1: none). */
public class HoverInfo {
	public HoverType type;
	public HoverSpace space;
	public int index = -1;
}
