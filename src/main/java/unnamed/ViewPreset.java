package unnamed;

/** Preset camera positions of a 3D view. */
public enum ViewPreset {
	BIRDS_EYE
}
