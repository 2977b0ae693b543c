package geom;

import org.jogamp.vecmath.Point2d;

/** A point of the plane: image coordinates, or longitude and latitude in radians. */
public class Point2 extends Point2d {

    public Point2(double x, double y) {
        super(x, y);
    }
}
