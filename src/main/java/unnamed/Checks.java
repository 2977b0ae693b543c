package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Objects;

/** Plain value checks used all over the program. */
public final class Checks {

    private Checks() {
    }

    /** The mapped value, or the fallback when the value is null. */
    public static <T, R> R mapOrDefault(T value, java.util.function.Function<T, R> mapper, R fallback) {
        return value == null ? fallback : mapper.apply(value);
    }

    /** The value as the nudge panel shows it. */
    public static String a(Double value) {
        return String.valueOf(value);
    }

    public static String a(double value, AngleUnits unit) {
        return String.valueOf(value);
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

    /** True when there is no kind or its extension is empty. */
    public static boolean isEmpty(FileFormat format) {
        return format == null || isEmpty(format.getExtension());
    }

    /** Whether the extension is that of the archives the program writes. */
    public static boolean isArchiveExtension(String extension) {
        return ReportWriter.defaultFormat.getExtension().equalsIgnoreCase(extension);
    }

    public static <T> java.util.List<T> asList(T[] values) {
        return java.util.Arrays.asList(values);
    }

    public static boolean isEmptyArray(Object[] values) {
        return isEmpty(values);
    }

    /** True when no file is given. */
    public static boolean isInvalid(java.io.File file) {
        return file == null;
    }

    public static boolean isBlank(String value) {
        return value == null || value.isBlank();
    }

    /** True when there are no messages or their text is empty (or only blanks when {@code trim}). */
    public static boolean isBlank(Messages messages, boolean trim) {
        if (messages == null) {
            return true;
        }
        final String text = messages.toString();
        return text == null || (trim ? text.isBlank() : text.isEmpty());
    }

    /** True when there are no messages or their text is empty. */
    public static boolean isNullOrEmpty(Messages messages) {
        return isBlank(messages, false);
    }

    /** Null-safe equality. */
    public static boolean areEqual(Object a, Object b) {
        return equal(a, b);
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

    /** Null-safe equality. */
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** The constant of {@code type} named {@code name}, or {@code defaultValue} when there is none. */
    public static <E extends Enum<E>> E parseEnum(Class<E> type, String name, E defaultValue) {
        if (isEmpty(name)) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public static <E extends Enum<E>> E toEnum(Class<E> type, String name, E defaultValue) {
        return parseEnum(type, name, defaultValue);
    }

    /** The value as {@code type}, or null when it is not one; with {@code required}, a value that is not one throws. */
    public static <T> T cast(Object value, Class<T> type, boolean required) {
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        if (required) {
            throw new ClassCastException(String.valueOf(value));
        }
        return null;
    }

    /** The object to lock while writing into the document: the document, or without one the writer. */
    public static Object lockFor(Object document, Object writer) {
        return document != null ? document : writer;
    }

    /** The pattern with the values put in ({@link java.text.MessageFormat} form). */
    public static String format(String pattern, Object[] values) {
        return java.text.MessageFormat.format(pattern, values);
    }

    public static double parseDouble(String text) {
        return Double.parseDouble(text.trim());
    }

    public static double round(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    /** The value kept within min and max. */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** True when no path is set: none, or an empty one. */
    public static boolean isUnset(Path path) {
        return path == null || path.toString().isEmpty();
    }

    /** The values of both arrays, the first ones first. */
    public static <T> T[] merge(T[] first, T[] second) {
        final T[] all = java.util.Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    @SafeVarargs
    public static <T> java.util.List<T> listOf(T... values) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(values));
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The value as an export item, or null when it is none. */
    public static ExportItem asItem(Object value) {
        return value instanceof ExportItem ? (ExportItem) value : null;
    }

	/** The items as a list; none may be null. */
	@SafeVarargs
	public static <T> java.util.List<T> validate(T... items) {
		return java.util.List.of(items);
	}

    /** The number with at most {@code maxDecimals} and at least {@code minDecimals} decimals. */
    public static String format(double value, int maxDecimals, int minDecimals) {
        java.text.DecimalFormat format = new java.text.DecimalFormat();
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(maxDecimals);
        format.setMinimumFractionDigits(minDecimals);
        return format.format(value);
    }
}
