package unnamed;

/** The kinds of view a scene canvas shows. */
public enum ViewMode {
	VIEW3D
}
