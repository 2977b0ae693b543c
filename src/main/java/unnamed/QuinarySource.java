package unnamed;

/** The source of the quinary tree table of the main window. */
public class QuinarySource extends TableSource
{
}
