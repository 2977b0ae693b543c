package unnamed;

/** The part of a shape's gizmo picked in the 3D view. */
public class Gizmo {
}
