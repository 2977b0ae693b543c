package unnamed;

/** The source of the quaternary tree table of the main window. */
public class QuaternarySource extends TableSource
{
}
