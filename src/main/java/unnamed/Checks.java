package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Path;
import java.util.Collection;

/** Plain value checks used all over the program. */
public final class Checks {

    private Checks() {
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmpty(Object[] values) {
        return values == null || values.length == 0;
    }

    public static boolean isEmpty(Collection<?> values) {
        return values == null || values.isEmpty();
    }

    public static boolean isBlank(String value) {
        return value == null || value.isBlank();
    }

    public static boolean hasValue(Object value) {
        return value != null && !value.toString().isEmpty();
    }

    /** True when the path is not given or does not exist. */
    public static boolean isMissing(Path path) {
        return path == null || !path.toFile().exists();
    }

    /** True for a path on a network share (UNC form). */
    public static boolean isNetworkPath(Path path) {
        final String text = path.toString();
        return text.startsWith("\\\\") || text.startsWith("//");
    }

    public static double parseDouble(String text) {
        return Double.parseDouble(text.trim());
    }

    public static double round(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }
}
