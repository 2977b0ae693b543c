package unnamed;

/** The kind of an item that is imported or downloaded: the data it holds. */
public enum ItemDescriptor {
	POI, VIRTUAL, UHD, PANO;

	/** The text shown over the kind's icon: its name. */
	public String getToolTip() {
		return name();
	}

	/** The name of the kind's icon; the icon names are hidden text. */
	public String getIconKey() {
		return "";
	}
}
