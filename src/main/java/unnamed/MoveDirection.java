package unnamed;

/** The steps the camera of a view can move by. */
public enum MoveDirection {
	MOVE_RIGHT, MOVE_LEFT, MOVE_UP, MOVE_DOWN, MOVE_FORWARD, MOVE_BACKWARD;

	/** Moves the camera of the canvas one step this way. */
	public void apply(SceneCanvas context) {
		context.move(this);
	}
}
