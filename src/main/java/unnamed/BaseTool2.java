package unnamed;

/** A tool of the viewer that works on the scene's items. */
public class BaseTool2 {
}
