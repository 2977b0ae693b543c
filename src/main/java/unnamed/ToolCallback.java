package unnamed;

import org.jogamp.vecmath.Point3d;

/** Told of what is picked in a {@link ToolPanel}. */
public interface ToolCallback {

	void onReset();

	void ownerSelected(Slot owner);

	void startPicked(Point3d point);

	void endPicked(Point3d point);
}
