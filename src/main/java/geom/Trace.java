package geom;

import org.jogamp.vecmath.Vector4d;

/** A plane: its unit normal (x, y, z) and its distance from the origin (w). */
public class Trace extends Vector4d {

    public Trace(double x, double y, double z, double w) {
        super(x, y, z, w);
    }
}
