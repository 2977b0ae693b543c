/*
 * Tests whether typed text is a whole number.
 */
package unnamed;

/** Checks of typed text. */
public final class ValueUtil {

    private ValueUtil() {
    }

    public static boolean isNumeric(String text) {
        // "-12" passes; "1.5", "+3", "" and null fail.
        return text != null && text.matches("-?\\d+");
    }
}
