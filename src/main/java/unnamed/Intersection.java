package unnamed;

/** A region of space: the box of an item placed in the world; a section item of the scene. */
public class Intersection extends CompositeRoute {

    BoundingBox box;

    Intersection(BoundingBox box) {
        this.box = box;
    }

    /** The world box around the box's corners placed by the transform; null when the box is not valid. */
    public static Intersection compute(BoundingBox box, c.MatrixTransform transform) {
        if (!BoundingBox.isValid(box)) {
            return null;
        }
        c.AffineMatrix m = transform.getMatrix();
        BoundingBox world = new BoundingBox();
        for (int i = 0; i < 8; i++) {
            double x = (i & 1) == 0 ? box.minX : box.maxX;
            double y = (i & 2) == 0 ? box.minY : box.maxY;
            double z = (i & 4) == 0 ? box.minZ : box.maxZ;
            world.include(m.m00 * x + m.m01 * y + m.m02 * z + m.m03, m.m10 * x + m.m11 * y + m.m12 * z + m.m13,
                    m.m20 * x + m.m21 * y + m.m22 * z + m.m23);
        }
        return new Intersection(world);
    }

    /** The section of the box of those half sizes about the camera's origin, drawn as given. */
    public static Intersection create(CameraSetup camera, Document3 model, double halfX, double halfY, double halfZ, String name, int layer, boolean first, boolean second, int mode, java.awt.Color color, float width) {
        Intersection section = new Intersection(new BoundingBox());
        section.setName(name, false);
        section.setLayer(layer, false);
        section.setDisplay(null, null, mode, color, width, false);
        section.setExtent(camera, -halfX, -halfY, -halfZ, halfX, halfY, halfZ);
        return section;
    }

    /** Sets the box of the section, in the camera's frame, and places it at the camera's origin. */
    public void setExtent(CameraSetup camera, double x1, double y1, double z1, double x2, double y2, double z2) {
        box = new BoundingBox();
        box.include(x1, y1, z1);
        box.include(x2, y2, z2);
        setCenter(camera.getCenter(), null, false);
    }

    /** The solid of the section; none is built. */
    public Object getShapeGeometry() {
        return null;
    }
}
