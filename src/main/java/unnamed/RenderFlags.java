package unnamed;

/** How a shape is drawn in the 3D view. */
public class RenderFlags {
}
