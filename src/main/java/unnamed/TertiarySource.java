package unnamed;

/** The source of the tertiary tree table of the main window. */
public class TertiarySource extends TableSource
{
}
