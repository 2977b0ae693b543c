package resource;

/** How a layer's image is loaded: PRELOAD reads it at once. */
public enum LoadMode {
	PRELOAD
}
