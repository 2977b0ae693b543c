package menu;

/** A thin divider between entries of a menu. */
public class Separator extends MenuEntry {
	public Separator() {
		this.width = 2;
	}

	@Override
	protected boolean isSelectable() {
		return false;
	}
}
