package app.resource;

/** Takes what a source hands on. */
public interface Subscriber<T> {

    /** Whether this subscriber takes what the source hands on now. */
    boolean accepts(Source<? extends T> source);

    /** A subscriber that takes every source and holds a value, such as the count of items asked for. */
    static <T> Subscriber<T> of(T value) {
        return new Of<>(value);
    }

    /** The subscriber made by {@link #of}. */
    record Of<T>(T value) implements Subscriber<T> {
        @Override
        public boolean accepts(Source<? extends T> source) {
            return true;
        }
    }
}
