package unnamed;

/** An element of the scene that a fit leaves out. */
public class FitElement {
}
