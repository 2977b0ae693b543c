package unnamed;

import Geometry2.Box3;
import Geometry2.Vector2;

import java.util.Objects;

/**
 * The corner coordinates a page's transforms are computed from: a minimum point and a size of the source and of
 * the target. As pending bounds only the values set are applied. Also holds a static limit option.
 */
public class Bounds {

    public static int limit;

    public Box3 sourceMin;

    public Vector2 sourceMax;

    public Box3 targetMin;

    public Vector2 targetMax;

    public Bounds() {
    }

    public Bounds(Bounds src) {
        this.sourceMin = src.sourceMin;
        this.sourceMax = src.sourceMax;
        this.targetMin = src.targetMin;
        this.targetMax = src.targetMax;
    }

    public void setSourceMin(Box3 sourceMin) {
        this.sourceMin = sourceMin;
    }

    public void setSourceMax(Vector2 sourceMax) {
        this.sourceMax = sourceMax;
    }

    public void setTargetMin(Box3 targetMin) {
        this.targetMin = targetMin;
    }

    public void setTargetMax(Vector2 targetMax) {
        this.targetMax = targetMax;
    }

    /** Takes each value that {@code pending} has set. */
    public void set(Bounds pending) {
        if (pending.sourceMin != null) {
            this.sourceMin = pending.sourceMin;
        }
        if (pending.sourceMax != null) {
            this.sourceMax = pending.sourceMax;
        }
        if (pending.targetMin != null) {
            this.targetMin = pending.targetMin;
        }
        if (pending.targetMax != null) {
            this.targetMax = pending.targetMax;
        }
    }

    /** Clears every value. */
    public void reset() {
        this.sourceMin = null;
        this.sourceMax = null;
        this.targetMin = null;
        this.targetMax = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Bounds b = (Bounds) o;
        return Objects.equals(sourceMin, b.sourceMin) && Objects.equals(sourceMax, b.sourceMax)
                && Objects.equals(targetMin, b.targetMin) && Objects.equals(targetMax, b.targetMax);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sourceMin, sourceMax, targetMin, targetMax);
    }

    /** The lines of information about the bounds: the source and target corners. */
    public java.util.List<String> getInfoLines() {
        return new java.util.ArrayList<>(java.util.Arrays.asList(String.valueOf(sourceMin), String.valueOf(sourceMax), String.valueOf(targetMin), String.valueOf(targetMax)));
    }
}
