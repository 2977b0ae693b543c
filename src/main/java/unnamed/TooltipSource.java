package unnamed;

/** Something that gives a binding its tooltip. */
public interface TooltipSource {
}
