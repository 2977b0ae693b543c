package unnamed;

/** The source of the primary tree table of the main window. */
public class PrimarySource extends TableSource
{
}
