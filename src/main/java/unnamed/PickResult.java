package unnamed;

/** A point picked in the view. */
public class PickResult implements ToolEvent {

	private final c.w point;

	private final InputKind kind;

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
