package geom;

import org.jogamp.vecmath.Matrix4d;

/** A 4x4 transform of space (rotation and translation) of the panorama projections. */
public class Transform extends Matrix4d {

    public Transform() {
    }

    public Transform(Transform t) {
        super(t);
    }
}
