package unnamed;

import org.jogamp.vecmath.Point3d;

/** Something the user did that a {@link BaseTool} handles. */
public interface ToolEvent {

	Point3d getPoint();

	InputKind getKind();
}
