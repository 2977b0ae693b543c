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

    public Measure<LengthUnit> to(LengthUnit target) {
        return convertTo(target);
    }

    public float floatValue() {
        return (float) amount;
    }

    /** The amount with that many decimals and the unit's symbol. */
    public String format(int decimals) {
        return String.format("%." + decimals + "f %s", amount, unit.getSymbol());
    }
}
