package unnamed;

/** A part of a model that has a size. */
public interface Measurable {
}
