package unnamed;

import Geometry2.Box3;

/** Writes values in the text form that the program's files keep. */
public final class ConfigSource {

    /** The one set of settings of the running program. */
    static final ConfigSource INSTANCE = new ConfigSource();

    /** The licence the program runs with; none while no licence is valid. */
    private com.license4j.License license;

    private ConfigSource() {
    }

    public com.license4j.License getLicense() {
        return license;
    }

    /** The point as its coordinates separated by blanks: "x y z". */
    public static String formatPoint(Box3 point) {
        return point.x + " " + point.y + " " + point.z;
    }
}
