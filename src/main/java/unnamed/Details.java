package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Details a job records as key/value pairs and sums up; {@link #PARTS} is the kind of attribute an import keeps about the parts it read. */
public class Details {
    public static final Details PARTS = new Details();

    private final Map<String, String> pairs = new LinkedHashMap<>();

    public void put(String key, String value) {
        pairs.put(key, value);
    }

    public String getSummary() {
        return pairs.toString();
    }

    public Object get(String key) {
        return pairs.get(key);
    }
}
