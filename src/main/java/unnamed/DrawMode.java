package unnamed;

/** How an element is drawn, and the drawing properties its settings and menus edit. */
public enum DrawMode implements PropertyKey2 {
	CENTER_PIVOT,
	CENTER_TRANSLATE,
	COLOR,
	DRAWN,
	DRAWN_IN_3D,
	DRAWN_IN_MAP,
	EULER_ANGLES_PIVOT,
	HYPERLINK;

	/** The label of the property: its text is hidden. */
	@Override
	public Messages getLabel() {
		return Messages.EMPTY;
	}
}
