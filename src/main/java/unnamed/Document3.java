package unnamed;

import java.nio.file.Path;
import org.jogamp.vecmath.Point3d;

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

    /** True when the document's folder is there to be worked on. */
    public boolean isReady() {
        return getDirectory() != null && getDirectory().toFile().isDirectory();
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * The point as the project shows it, from the scene's coordinates. The project keeps no offset or scale of its own,
     * so the coordinates stay as they are; {@code position} says a point (not a direction) is meant.
     */
    public Point3d toPoint(double x, double y, double z, boolean position) {
        return new Point3d(x, y, z);
    }

    public geometry.Point3 toDisplay(double x, double y, double z, boolean position) {
        final Point3d p = toPoint(x, y, z, position);
        return new geometry.Point3((float) p.x, (float) p.y, (float) p.z);
    }

    /** The point in the scene's coordinates, from the project's: the reverse of {@link #toPoint}. */
    public Point3d toWorld(double x, double y, double z, boolean position) {
        return new Point3d(x, y, z);
    }

    public geometry.Point3 toInternal(double x, double y, double z, boolean position) {
        final Point3d p = toWorld(x, y, z, position);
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
    public Point3d getOffset(boolean position) {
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

    /** The point as the project shows it (see {@link #toPoint}). */
    public Geometry2.Point3 toDisplay(Geometry2.Box3 point, boolean position) {
        final Point3d p = toPoint(point.x, point.y, point.z, position);
        return new Geometry2.Point3(p.x, p.y, p.z);
    }

    /** The direction as the project shows it. */
    public Geometry2.Vector3 toDisplay(Geometry2.Matrix2 direction, boolean position) {
        final Point3d p = toPoint(direction.x, direction.y, direction.z, position);
        return new Geometry2.Vector3(p.x, p.y, p.z);
    }

    /** The transform from the scene's coordinates to the document's: a move by where the scene's origin shows. */
    public static Geometry2.Transform transformFor(Document3 document, boolean position) {
        final Geometry2.Transform t = new Geometry2.Transform();
        t.m00 = t.m11 = t.m22 = t.m33 = 1;
        if (document != null) {
            final Point3d o = document.toPoint(0, 0, 0, position);
            t.m03 = o.x;
            t.m13 = o.y;
            t.m23 = o.z;
        }
        return t;
    }

    private final Level level = new Level();

    /** The level of the building the document shows. */
    public Level getLevel() {
        return level;
    }

    /** A level of a building, by its number (0 unless set). */
    public static class Level {
        int number;

        public int getNumber() {
            return number;
        }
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
        c.AffineMatrix m = t.getMatrix();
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
        c.AffineMatrix m = t.getMatrix();
        return new geometry.Vector3(
            m.m00 * d.x + m.m01 * d.y + m.m02 * d.z,
            m.m10 * d.x + m.m11 * d.y + m.m12 * d.z,
            m.m20 * d.x + m.m21 * d.y + m.m22 * d.z);
    }

    private String studentId = "";
    private String course = "";
    private String university = "";

    /** The author's student number, course and university, as the info box shows them; empty until set. */
    public String getStudentId() {
        return studentId;
    }

    public String getCourse() {
        return course;
    }

    public String getUniversity() {
        return university;
    }

    /** The document's abstract: its file. */
    public Path getAbstractPath() {
        return getPath();
    }

    public String getCode() {
        return getCode(false);
    }

    private final Item itemStore = new Item(0, null);

    private final Limits limits = new Limits();

    /** The store of the document's scene items. */
    public Item getItemStore() {
        return itemStore;
    }

    public Limits getLimits() {
        return limits;
    }

    /** The point in the model's coordinates. */
    public static Geometry2.Point3 convert(Geometry2.Point3 point, ItemModel model) {
        return model.toModelPoint(point.x, point.y, point.z, null);
    }

    /** The point of the scene in the model's coordinates: the model keeps the program's axes. */
    public static Geometry2.Point3 toModel(Geometry2.Point3 point, ItemModel model) {
        return model == null ? point : model.toModelPoint(point.x, point.y, point.z, null);
    }

    /** The point of the model in the scene's coordinates: the model keeps the program's axes. */
    public static Geometry2.Point3 toWorld(Geometry2.Box3 point, ItemModel model) {
        return new Geometry2.Point3(point.x, point.y, point.z);
    }

    /** Whether the document places its project away from the scene's origin. */
    public boolean hasTransform() {
        final Point3d o = toWorld(0, 0, 0, true);
        return o.x != 0 || o.y != 0 || o.z != 0;
    }

    public Geometry2.Transform getTransform(boolean position) {
        return transformFor(this, position);
    }

    private DocumentData documentData;

    public DocumentData getDocumentData() {
        return documentData;
    }

    private final PropertyMap displaySettings = new PropertyMap();

    /** The settings items of the document are shown with; the flag is taken as it comes. */
    public PropertyMap getDisplaySettings(boolean flag) {
        return displaySettings;
    }

    /** The cell new items of the document go to. */
    public CellValue getDefaultCell() {
        return Catalog.getCellValue();
    }

    public static geometry.Scale scaleOf(Document3 document, boolean position) {
        return getScale(document, position);
    }

    /** The project the document belongs to: the program's open project. */
    public Project getProject() {
        return Catalog.current().getProject();
    }

    public geometry.Point3 toDisplayPoint(geometry.Box3 p, boolean position) {
        return toDisplay(p.x, p.y, p.z, position);
    }

    /** The direction as the project shows it: the difference of the shown points. */
    public geometry.Vector3 toDisplayVector(geometry.Matrix2 d, boolean position) {
        final geometry.Point3 a = toDisplay(0, 0, 0, position), b = toDisplay(d.x, d.y, d.z, position);
        return new geometry.Vector3(b.x - a.x, b.y - a.y, b.z - a.z);
    }
}
