/*
 * Keeps static int fields that every caller shares, with several methods acting as aliases for the
 * same field. Only count, value and r can be assigned.
 */
package unnamed;

/** Static holder of counters whose meaning the code does not show. */
public class Counter {

    private static int count;

    private static int value;

    private static int flag;

    public static int getCount() {
        return count;
    }

    public static void setCount(int newCount) {
        count = newCount;
    }

    /**
     * read, get and activeCount all return count through getCount, and write and set store it
     * through setCount.
     */
    public static int read() {
        return getCount();
    }

    public static void write(int newCount) {
        setCount(newCount);
    }

    public static int get() {
        return getCount();
    }

    public static void set(int newCount) {
        setCount(newCount);
    }

    /**
     * No method assigns flag, so flag and getFlags stay 0, and total, mode and q likewise have no
     * setter.
     */
    public static int getFlag() {
        return flag;
    }

    public static int getFlags() {
        return getFlag();
    }

    public static int getValue() {
        return value;
    }

    public static int value() {
        return getValue();
    }

    public static void setValue(int newValue) {
        value = newValue;
    }

    private static int total;

    public static int getTotal() {
        return total;
    }

    private static int mode;

    public static int getMode() {
        return mode;
    }

    public static int activeCount() {
        return getCount();
    }

    private static int r;

    private static int q;

    public static int bR() {
        return r;
    }

    /**
     * f stores r, which bR returns.
     */
    public static void f(int newValue) {
        r = newValue;
    }

    public static int bQ() {
        return q;
    }
}
