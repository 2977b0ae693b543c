package unnamed;

/** A region of a plane: its camera, bounds and values, and whether a point lies in it. */
public interface Boundary {
	CameraSetup getCamera();

	BoundingBox getBounds();

	boolean isValid();

	boolean contains(double x, double y);

	double getValueAt(double x, double y);

	boolean isComplete();

	int getCount();

	float getValueAt(int index);

	float getMinAt(int index);

	float getSumAt(int index);

	float getLowAt(int index);

	float getHighAt(int index);

	float getTotal();

	float getMinimum();

	float getMaximum();

	float getMean();

	/** The distance of the space point from the region; a region that is not a plane is at no finite distance. */
	default double distance(double x, double y, double z) {
		return Double.POSITIVE_INFINITY;
	}
	/** Whether the box lies in the region: both its corners inside it (x, z of the plane). */
	default boolean contains(BoundingBox box) {
		return BoundingBox.isValid(box) && isInside(box.minX, box.minZ) && isInside(box.maxX, box.maxZ);
	}
	/** Whether the point lies within the region's bounds (x, z of the plane). */
	default boolean isInside(double x, double y) {
		BoundingBox b = getBounds();
		return BoundingBox.isValid(b) && x >= b.minX && x <= b.maxX && y >= b.minZ && y <= b.maxZ;
	}

	/** The region's mean value at a point inside it, else 0. */
	default double computeValueAt(double x, double y) {
		return isValid() && contains(x, y) ? getMean() : 0.0;
	}

	default boolean checkComplete() {
		return isValid() && getCount() > 0;
	}

	/** Puts the region's values into the buffer; false when it has no room. */
	default boolean writeTo(java.nio.ByteBuffer buffer) {
		if (buffer.remaining() < getCount() * 4) return false;
		for (int i = 0; i < getCount(); i++) buffer.putFloat(getValueAt(i));
		return true;
	}
}
