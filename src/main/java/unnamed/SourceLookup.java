package unnamed;

import Geometry2.Point3;

/** Finds the image source of the open project that was scanned at a pose. */
public final class SourceLookup {

	private SourceLookup() {
	}

	/** The source scanned at the pose; the image sources keep no scan pose, so none is found. */
	public static ImageSource findSource(Point3 pose) {
		return null;
	}
}
