package unnamed;

/** A part of the scene that the commands of the program run. */
public interface Component2
{
}
