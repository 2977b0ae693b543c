/*
 * An Element3 that turns another Element3 into a Result; also parses trimmed integer text, falling
 * back on failure.
 */
package unnamed;

public interface Converter extends Element3 {
    Result convert(Element3 input);

    static Integer parseOrDefault(String value, Integer fallback) {
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException exception) {
            return fallback;
        }
    }
}
