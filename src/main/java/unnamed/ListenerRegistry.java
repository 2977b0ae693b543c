package unnamed;

/** The registry a PageTree keeps for its listeners; the code calls nothing on it. */
public class ListenerRegistry
{
}
