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

    /** The settings of the document: the program's own when it is the open project (or {@code create} is set), else null. */
    public static ConfigSource find(Document3 document, boolean create) {
        return create || (document != null && document == App.getInstance().getDocument()) ? INSTANCE : null;
    }

    public com.license4j.License getLicense() {
        return license;
    }

    /** The point as its coordinates separated by blanks: "x y z". */
    public static String formatPoint(Box3 point) {
        return point.x + " " + point.y + " " + point.z;
    }

    private final java.util.Map<String, Object> values = new java.util.HashMap<>();

    /** The value kept under the key, or null. */
    public Object lookup(String key) {
        return values.get(key);
    }
}
