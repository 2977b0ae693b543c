package app.resource;

/** A value, or the place (such as a file path) where a source finds it. */
public class ValueHolder {
    public final Object value;
    final Object location;

    public ValueHolder(Object value) {
        this(value, null);
    }

    private ValueHolder(Object value, Object location) {
        this.value = value;
        this.location = location;
    }

    /** A holder without a value that points at the given place. */
    public static ValueHolder of(Object location) {
        return new ValueHolder(null, location);
    }

    public boolean hasValue() {
        return value != null;
    }

    @Override
    public String toString() {
        return String.valueOf(hasValue() ? value : location);
    }
}
