package unnamed;

/** An object of the scene backed by an exported object. */
public class CellValue extends SceneNode
{
	private final ExportItem export;

	public CellValue(ExportItem export)
	{
		this.export = export;
	}

	public ExportItem getExport()
	{
		return this.export;
	}
}
