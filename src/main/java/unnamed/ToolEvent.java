package unnamed;

/** Something the user did that a {@link BaseTool} handles. */
public interface ToolEvent {

	c.w getPoint();

	InputKind getKind();
}
