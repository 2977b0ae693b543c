package unnamed;

import java.util.List;

/** The base of the handlers of an import or export. */
public abstract class BaseHandler {

    /** The result of this handler. */
    public abstract ExportResult getHandler();

    /**
     * Gives the cell the request to export the data in that format, the embedded flag telling whether it goes in the
     * project; the other values are taken as they come, the code does not show what they choose.
     */
    public static void applyExport(CellValue output, Object target, ExportFormat format, boolean first, boolean embedded,
            boolean second, boolean skipEmpty, boolean third, FileDetails details, Object source, int limitV, int limitT,
            byte[] data, boolean ready, List<CellValue> loaded, List<CellValue> roots, Object listener) {
        final ExportRequest request = new ExportRequest();
        request.data = data;
        request.formatName = format.name();
        request.ready = ready;
        output.setRequest(request);
    }
}
