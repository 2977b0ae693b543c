package unnamed;

/** How the display tab shows the sites; the index is one more than the place of its button (none, default, site-local, local areas). */
public enum ViewMode2 {
	DEFAULT(2),
	DISPLAY_ATTACHED_SITE_LOCAL_AREAS(3),
	DISPLAY_NEAREST_SITE_LOCAL_AREAS(4);

	private final int index;

	ViewMode2(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
