package app.resource;

/** A source that hands on values of type R. */
public interface Source<R> {
}
