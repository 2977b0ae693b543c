package unnamed;

/** The source of the nonary tree table of the main window. */
public class NonarySource extends TableSource
{
}
