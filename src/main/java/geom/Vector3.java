package geom;

import org.jogamp.vecmath.Vector3d;

/** A direction of space of the panorama projections. */
public class Vector3 extends Vector3d {

    public Vector3() {
    }

    public Vector3(double x, double y, double z) {
        super(x, y, z);
    }
}
