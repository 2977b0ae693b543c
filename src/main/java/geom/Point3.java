package geom;

/** A point of space (double coordinates) of the panorama projections. */
public class Point3 extends Geometry2.Point3 {

    public Point3() {
    }

    public Point3(double x, double y, double z) {
        super(x, y, z);
    }

    public Point3(Point3 p) {
        super(p.x, p.y, p.z);
    }
}
