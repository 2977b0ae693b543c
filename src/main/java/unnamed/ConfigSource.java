package unnamed;

import Geometry2.Box3;

/** Writes values in the text form that the program's files keep. */
public final class ConfigSource {

    private ConfigSource() {
    }

    /** The point as its coordinates separated by blanks: "x y z". */
    public static String formatPoint(Box3 point) {
        return point.x + " " + point.y + " " + point.z;
    }
}
