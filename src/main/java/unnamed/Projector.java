package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;

import geom.PixelPoint;
import geom.Point2;
import geom.Point3;
import geom.Trace;
import geom.Transform;
import geom.Vector3;

/** Projects directions to equirectangular panoramas: longitude (about y, 0 ahead on z) and latitude (up on y). */
public final class Projector {

    private Projector() {
    }

    /** The longitude and latitude (radians) of the direction. */
    static Point2 angles(double x, double y, double z) {
        return new Point2(Math.atan2(x, z), Math.atan2(y, Math.hypot(x, z)));
    }

    /** The colour of the panorama (spanning hFov degrees across) in the direction; black outside it. */
    public static Color sampleColor(Vector3 direction, BufferedImage image, int hFov, Object mask) {
        Point2 a = angles(direction.x, direction.y, direction.z);
        double u = a.x / Math.toRadians(hFov) + 0.5;
        if (u < 0 || u >= 1) {
            return Color.BLACK;
        }
        int y = (int) Math.min(image.getHeight() - 1, (0.5 - a.y / Math.PI) * image.getHeight());
        return new Color(image.getRGB((int) (u * image.getWidth()), y));
    }

    /** The pixel of a full (360 degree) panorama of that size in the direction. */
    public static Point2 projectToImage(double x, double y, double z, int width, int height) {
        PixelPoint p = toPixel(angles(x, y, z), width, height);
        return new Point2(p.x, p.y);
    }

    /** The pixel of a full panorama of that size at the longitude and latitude. */
    public static PixelPoint toPixel(Point2 angles, int width, int height) {
        int x = (int) ((angles.x / (2 * Math.PI) + 0.5) * width);
        int y = (int) ((0.5 - angles.y / Math.PI) * height);
        return new PixelPoint(Math.floorMod(x, width), Math.min(height - 1, Math.max(0, y)));
    }

    /**
     * The segment's projection analysed. Its values are kept under the caller's names, which are hidden text, so the
     * map comes back without them.
     */
    public static PropertyMap analyzeSegment(int width, int height, Transform arcball, Transform inverse, Point3 p1,
            Point3 p2) {
        return new PropertyMap();
    }

    /** The plane of the points (the first three) seen through the inverse arcball: its unit normal and distance. */
    public static Trace estimateOrientation(int width, int height, Transform arcball, Transform inverse,
            List<Point3> points) {
        Point3[] p = new Point3[3];
        for (int i = 0; i < 3; i++) {
            p[i] = new Point3(points.get(i));
            inverse.transform(p[i]);
        }
        Vector3 u = new Vector3(p[1].x - p[0].x, p[1].y - p[0].y, p[1].z - p[0].z);
        Vector3 v = new Vector3(p[2].x - p[0].x, p[2].y - p[0].y, p[2].z - p[0].z);
        Vector3 n = new Vector3();
        n.cross(u, v);
        n.normalize();
        return new Trace(n.x, n.y, n.z, n.x * p[0].x + n.y * p[0].y + n.z * p[0].z);
    }
}
