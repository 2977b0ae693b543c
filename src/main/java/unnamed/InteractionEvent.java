package unnamed;

/** An event of the user working in the 3D view, handed to a shape that builds its scene. */
public class InteractionEvent {
}
