package unnamed;

/** A point picked in the view. */
public class PickResult implements ToolEvent {

	private final c.w point;

	private final InputKind kind;

	/** The result of a pick that hit the chunk: its hit point, as a click. */
	public PickResult(Chunk chunk) {
		this(chunk.getPoint(), InputKind.MOUSE_CLICK);
	}

	public PickResult(c.w point, InputKind kind) {
		this.point = point;
		this.kind = kind;
	}

	@Override
	public c.w getPoint() {
		return point;
	}

	@Override
	public InputKind getKind() {
		return kind;
	}
}
