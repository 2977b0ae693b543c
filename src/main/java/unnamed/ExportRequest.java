package unnamed;

/** A request to export a model: its file name, data and format. */
public class ExportRequest {

    public String fileName;

    public byte[] data;

    public String formatName;

    public String defaultName;

    /** Whether the data are complete. */
    public boolean ready;
}
