package unnamed;

/** The source of the septenary tree table of the main window. */
public class SeptenarySource extends TableSource
{
}
