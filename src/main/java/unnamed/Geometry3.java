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

    /** The vector of those coordinates. */
    public static geometry.Vector3 toVector(double x, double y, double z) {
        final geometry.Vector3 v = new geometry.Vector3();
        v.x = x;
        v.y = y;
        v.z = z;
        return v;
    }

    /** The transform that changes nothing. */
    public static final c.Scale IDENTITY = new c.Scale();

    /**
     * The placement transform: a scale by the factors, then a move to the custom position (when {@code custom}) or to
     * the editor's position, plus the import offset. The model and the two types are taken as the callers give them.
     */
    public static Geometry2.Scale buildTransform(boolean custom, Point3 position, Geometry2.Vector3 customPosition,
            Geometry2.Vector3 offset, Geometry2.Vector3 factors, ItemModel model, Option target, Option source) {
        final c.AffineMatrix m = new c.AffineMatrix();
        m.setIdentity();
        m.m00 = (float) factors.x;
        m.m11 = (float) factors.y;
        m.m22 = (float) factors.z;
        m.m03 = (float) ((custom ? customPosition.x : position.x) + offset.x);
        m.m13 = (float) ((custom ? customPosition.y : position.y) + offset.y);
        m.m23 = (float) ((custom ? customPosition.z : position.z) + offset.z);
        return new Geometry2.Scale(m);
    }
    /** The pose as a descriptor keeps it: a copy of its matrix. */
    public static geometry.Scale convert(geometry.Scale pose) {
        return new geometry.Scale(pose.getMatrix());
    }
}
