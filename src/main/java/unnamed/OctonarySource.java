package unnamed;

/** The source of the octonary tree table of the main window. */
public class OctonarySource extends TableSource
{
}
