package unnamed;

import java.nio.file.Path;

/** A document of the program, kept in a folder and written in one language. */
public class Document3 {

    private final Path location;

    private final String code;

    private boolean modified;

    public Document3(Path location, String code) {
        this.location = location;
        this.code = code;
    }

    public String getName() {
        return String.valueOf(location.getFileName());
    }

    public Path getLocation() {
        return location;
    }

    public Path getPath() {
        return getLocation();
    }

    /** The folder the document is kept in. */
    public Path getDirectory() {
        return getLocation();
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * The point as the project shows it, from the scene's coordinates. The project keeps no offset or scale of its own,
     * so the coordinates stay as they are; {@code position} says a point (not a direction) is meant.
     */
    public c.w toPoint(double x, double y, double z, boolean position) {
        return new c.w(x, y, z);
    }

    public geometry.Point3 toDisplay(double x, double y, double z, boolean position) {
        final c.w p = toPoint(x, y, z, position);
        return new geometry.Point3((float) p.x, (float) p.y, (float) p.z);
    }

    /** The point in the scene's coordinates, from the project's: the reverse of {@link #toPoint}. */
    public c.w toWorld(double x, double y, double z, boolean position) {
        return new c.w(x, y, z);
    }

    public geometry.Point3 toInternal(double x, double y, double z, boolean position) {
        final c.w p = toWorld(x, y, z, position);
        return new geometry.Point3((float) p.x, (float) p.y, (float) p.z);
    }

    /** The code of the document's language, upper case when asked. */
    public String getCode(boolean upperCase) {
        return upperCase ? code.toUpperCase() : code;
    }
}
