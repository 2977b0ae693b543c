package unnamed;

/** An amount in a unit of length. */
public class Measure<U extends LengthUnit> {

    private final U unit;

    private final double amount;

    public Measure(U unit, double amount) {
        this.unit = unit;
        this.amount = amount;
    }

    /** The same length in the other unit. */
    public Measure<LengthUnit> convertTo(LengthUnit target) {
        return new Measure<>(target, amount * unit.getFactor() / target.getFactor());
    }

    public double doubleValue() {
        return amount;
    }
}
