package coords;

/** A place that a position editor shows (the program's {@link Geometry2.Location}). */
public interface Location extends Geometry2.Location {
}
