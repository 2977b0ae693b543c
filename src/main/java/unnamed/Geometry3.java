package unnamed;

import Geometry2.Box3;
import Geometry2.Point3;

/** Conversions between the program's points and the homogeneous plane form that page transforms work on. */
public final class Geometry3 {

    private Geometry3() {
    }

    /**
     * A point read from a file, in the program's coordinates: a copy, as reading and
     * {@link ConfigSource#formatPoint(Box3)} use the same axes.
     */
    public static Box3 convertPoint(Box3 point) {
        return new Box3(point.x, point.y, point.z);
    }

    /** The point's ground-plane coordinates (x, z) in homogeneous form (x, z, 1). */
    public static Point3 toHomogeneous(Point3 p) {
        return new Point3(p.x, p.z, 1);
    }

    /** The inverse of {@link #toHomogeneous(Point3)}: (x, z, w) to the ground-plane point (x/w, 0, z/w). */
    public static Point3 fromHomogeneous(Point3 p) {
        return new Point3(p.x / p.z, 0, p.y / p.z);
    }
}
