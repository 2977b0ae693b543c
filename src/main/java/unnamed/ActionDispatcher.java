package unnamed;

/** Hands an edit operation on a shape to the program. */
public final class ActionDispatcher {
	private ActionDispatcher() {
	}

	/** Tells the shape's context that the operation changed the shape. */
	public static void dispatch(BaseShape shape, String operation, Viewport view, int x, int y, int startX, int startY) {
		AppContext2 context = shape.getAppContext();
		if (context != null) context.notifyChanged(shape);
	}
}
