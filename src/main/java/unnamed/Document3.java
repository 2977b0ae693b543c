package unnamed;

import java.nio.file.Path;

/** A document of the program, kept in a folder and written in one language. */
public class Document3 extends DocumentModel implements DocumentView {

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

    /**
     * The transforms an export is signed with: the project keeps none, so these are null. The flag is taken as it comes.
     */
    public geometry.Scale getMac(boolean create) {
        return null;
    }

    public geometry.Scale getSecondaryMac(boolean create) {
        return null;
    }

    public geometry.Scale getGuid(boolean create) {
        return null;
    }

    /** The region the document is written for: its language code, upper case. */
    public String getRegion() {
        return getCode(true);
    }

    /** Where the project's origin lies in the scene: see {@link #toWorld}. */
    public c.w getOffset(boolean position) {
        return toWorld(0, 0, 0, position);
    }

    private CellValue owner;

    /** The value the document belongs to; none unless set. */
    public CellValue getOwner() {
        return owner;
    }

    /** The code of the document's language, upper case when asked. */
    public String getCode(boolean upperCase) {
        return upperCase ? code.toUpperCase() : code;
    }

    /** The coordinates typed in an editor, in the scene's coordinates. */
    @Override
    public geometry.Point3 convert(float x, float y, float z, boolean position) {
        return toInternal(x, y, z, position);
    }

    /** Where the point stands as the project shows it; no point is the origin. */
    public geometry.Point3 locate(geometry.Point3 point, boolean position) {
        return point == null ? new geometry.Point3() : toDisplay(point.x, point.y, point.z, position);
    }

    /** The scale of the document's coordinates: the project keeps none of its own, so it is the identity. */
    public static geometry.Scale getScale(DocumentView document, boolean position) {
        final geometry.Scale scale = new geometry.Scale();
        scale.setIdentity();
        return scale;
    }

    /** The document itself, as the session's document. */
    public Document3 getDocument() {
        return this;
    }

    /** The scale factors in the model's coordinates: the model keeps the program's axes, so a copy. */
    public static Geometry2.Vector3 toModelScale(Geometry2.Vector3 factors, Project project, ItemModel model) {
        return new Geometry2.Vector3(factors.x, factors.y, factors.z);
    }

    private Item rootItem;

    /** The item that holds the document's parts. */
    public Item getRootItem() {
        if (rootItem == null) {
            rootItem = new Item(0, getName());
        }
        return rootItem;
    }

    /** The item of the project that is selected; none until one is selected. */
    private Object selectedItem;

    public Object getSelectedItem() {
        return selectedItem;
    }

    private final ElementList elements = new ElementList();

    /** The named elements of the document. */
    public ElementList getElements() {
        return elements;
    }

    /** The point moved by the transform. */
    public static geometry.Point3 transform(geometry.Point3 p, geometry.Transform t) {
        c.s m = t.getMatrix();
        return new geometry.Point3(
            m.m00 * p.x + m.m01 * p.y + m.m02 * p.z + m.m03,
            m.m10 * p.x + m.m11 * p.y + m.m12 * p.z + m.m13,
            m.m20 * p.x + m.m21 * p.y + m.m22 * p.z + m.m23);
    }

    public static geometry.Point3 transform(geometry.Box3 b, geometry.Transform t) {
        return transform(new geometry.Point3(b.x, b.y, b.z), t);
    }

    /** The direction turned by the transform (no translation). */
    public static geometry.Vector3 transform(geometry.Matrix2 d, geometry.Transform t) {
        c.s m = t.getMatrix();
        return new geometry.Vector3(
            m.m00 * d.x + m.m01 * d.y + m.m02 * d.z,
            m.m10 * d.x + m.m11 * d.y + m.m12 * d.z,
            m.m20 * d.x + m.m21 * d.y + m.m22 * d.z);
    }
}
