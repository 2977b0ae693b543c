/*
 * Holds a minimum and maximum, kept as given in either order and never changed, and compares
 * ranges by value so they can serve as map keys.
 */
package unnamed;

import java.util.Objects;

/** A pair of doubles, a minimum and a maximum. */
public class Range1D {

    private final double min;

    private final double max;

    public Range1D(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public Range1D(Range1D other) {
        this(other.min, other.max);
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Range1D other = (Range1D) o;
        // Double.compare makes NaN equal NaN and tells 0.0 from -0.0, so Range1D(0.0, 1) differs
        // from Range1D(-0.0, 1), in step with Objects.hash.
        return Double.compare(min, other.min) == 0 && Double.compare(max, other.max) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max);
    }
}
