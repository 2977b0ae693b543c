package unnamed;


/** What the import can report on: the kinds of files it reads. */
public final class ReportWriter {

    /** Accepts the files of a kind the import reads. */
    public static final Formatter formatter = file -> isSupportedShape(DefaultFormatter.fromFile(file));

    /** The kind of archive an export writes: a zip archive. */
    public static final DefaultFormatter defaultFormat = new DefaultFormatter("zip");

    /** The kind of archive taken when an archive's name gives none. */
    public static final DefaultFormatter fallbackFormat = defaultFormat;

    private ReportWriter() {
    }

    /** Whether the import reads files of that kind. */
    public static boolean isSupportedShape(FileFormat format) {
        return FormatGroup.GROUP.detect(format) != null;
    }

    /** Whether the handler is one of the import's own kinds. */
    public static boolean isSupportedFormat(ImportHandler handler) {
        return handler instanceof ExportFormat;
    }

    /** Puts the value as text under the key. */
    public static void put(PropertyKey2 key, Object value, java.util.Map<PropertyKey2, String> values) {
        values.put(key, String.valueOf(value));
    }

    /** The point of a text of three numbers (blanks or commas between them); the context, when given, is not needed. */
    public static Geometry2.Point3 parsePoint(String text, Object context) {
        String[] parts = text.trim().split("[\\s,;]+");
        return new Geometry2.Point3(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
    }

    /** The point as three numbers between blanks. */
    public static String format(Geometry2.Box3 p) {
        return p.x + " " + p.y + " " + p.z;
    }
}
