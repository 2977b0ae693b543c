/*
 * Four constants; fromIndex maps 0–3 back to one, other indexes throw.
 */
package unnamed;

public enum Slot {
    U,
    V,
    W,
    T;

    public static Slot fromIndex(int index) {
        return values()[index];
    }
}
