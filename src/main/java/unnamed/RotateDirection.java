package unnamed;

/** The directions a 3D view can be turned to look from. */
public enum RotateDirection {
	FRONT, RIGHT, BACK, LEFT, UP, DOWN, LEFT_45, RIGHT_45
}
