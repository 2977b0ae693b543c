package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A tool of the view: collects the points clicked while it runs. */
public class BaseTool {

	protected final List<c.w> points = new ArrayList<>();

	protected boolean active;

	public void handle(ToolEvent event) {
		if (event.getKind() == InputKind.MOUSE_CLICK) {
			points.add(event.getPoint());
		}
	}

	public boolean isActive() {
		return active;
	}

	public int getCount() {
		return points.size();
	}
}
