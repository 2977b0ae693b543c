package unnamed;

/** A view that shapes are drawn and edited in. */
public class Viewport {
}
