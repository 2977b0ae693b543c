package unnamed;

/** The source of the senary tree table of the main window. */
public class SenarySource extends TableSource
{
}
