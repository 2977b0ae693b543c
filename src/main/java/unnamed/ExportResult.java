package unnamed;

/** What an export gives back. */
public class ExportResult {
}
