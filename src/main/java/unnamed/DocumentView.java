package unnamed;

import geometry.Point3;

/** A document as the editors see it: it converts the coordinates typed in them. */
public interface DocumentView
{
	/** The point in the scene's coordinates, from the coordinates typed; {@code position} says a point (not a direction) is meant. */
	Point3 convert(float x, float y, float z, boolean position);
}
