package unnamed;

/** An element that a converter takes and gives. */
public interface Element3 {

    /** The key of no property: the key of a placeholder row. */
    PropertyKey2 NONE = PropertyKey.NONE;

    /** The text that describes the element. */
    default String getDescription() {
        return toString();
    }

    /** The value of the property, or null. */
    default Object getProperty(PropertyKey2 key) {
        return get(key);
    }

    /** The value of the property, or null. */
    Object get(PropertyKey2 key);

    /** Stores the value of the property, telling the listeners when {@code notify}; whether it was stored. */
    boolean put(PropertyKey2 key, Object value, boolean notify);
}
