package unnamed;

/** Where the part under the mouse is: in the scene. */
public enum HoverSpace {
	SCENE
}
