package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/** A map of named settings and values, in the order they were put, with typed reads that fall back to a default. */
public class PropertyMap {

    private final Map<Object, Object> values = new LinkedHashMap<>();

    public PropertyMap() {
    }

    public Object put(Object key, Object value) {
        return values.put(key, value);
    }

    public Object setValue(Object key, Object value) {
        return set(key, value);
    }

    public Object set(Object key, Object value) {
        return put(key, value);
    }

    /** The number of entries. */
    public int size() {
        return values.size();
    }

    /** The entries, in the order they were put, each key as text. */
    public java.util.Set<Map.Entry<String, Object>> entrySet() {
        final Map<String, Object> entries = new LinkedHashMap<>();
        values.forEach((key, value) -> entries.put(String.valueOf(key), value));
        return entries.entrySet();
    }

    /** Removes every entry. */
    public void reset() {
        values.clear();
    }

    public Object get(Object key) {
        return values.get(key);
    }

    public Object getValue(Object key) {
        return get(key);
    }

    /** The value as {@code type}, or null when there is none of that type. */
    public <T> T getValue(Object key, Class<T> type) {
        return Checks.cast(get(key), type, false);
    }

    public boolean containsKey(Object key) {
        return values.containsKey(key);
    }

    /** The keys, in the order they were put. */
    public Object[] keys() {
        return values.keySet().toArray();
    }

    /** Puts the entries of a text in properties form (one {@code key=value} a line); none when the text is null. */
    public void load(String text) {
        if (text == null) {
            return;
        }
        final Properties properties = new Properties();
        try {
            properties.load(new StringReader(text));
        } catch (IOException e) {
            AppLog.logger.warn(AppLog.stackTrace(e));
            return;
        }
        for (String name : properties.stringPropertyNames()) {
            values.put(name, properties.getProperty(name));
        }
    }

    /** The value as text, or {@code fallback} when there is none. */
    public String getString(Object key, String fallback) {
        final Object value = get(key);
        return value == null ? fallback : value.toString();
    }

    /** The value as text, or empty when there is none. */
    public String getText(Object key) {
        return getString(key, "");
    }

    public double getDouble(Object key, double fallback) {
        final Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? fallback : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public float getFloat(Object key, float fallback) {
        return (float) getDouble(key, fallback);
    }

    public int getInt(Object key, int fallback) {
        final Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? fallback : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean getBoolean(Object key, boolean fallback) {
        final Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? fallback : Boolean.parseBoolean(value.toString().trim());
    }

    public java.util.Set<Map.Entry<String, Object>> entries() {
        return entrySet();
    }

    public void putAll(PropertyMap other) {
        for (Object key : other.keys()) put(key, other.get(key));
    }
}
