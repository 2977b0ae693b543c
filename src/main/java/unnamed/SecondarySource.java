package unnamed;

/** The source of the secondary tree table of the main window. */
public class SecondarySource extends TableSource
{
}
