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
}
