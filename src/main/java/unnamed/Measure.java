package unnamed;

/** An amount in a unit (of length, area or volume). */
public class Measure<U extends Unit> {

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

    /** The same amount in the other unit of its kind. */
    public <T extends Unit> Measure<T> to(T target) {
        return new Measure<>(target, amount * unit.getFactor() / target.getFactor());
    }

    /** Whether the amount is of that kind of quantity. */
    public boolean isKind(QuantityKind kind) {
        return unit.getKind() == kind;
    }

    public float floatValue() {
        return (float) amount;
    }

    /** The amount with that many decimals and the unit's symbol. */
    public String format(int decimals) {
        return String.format("%." + decimals + "f %s", amount, unit.getSymbol());
    }

    public boolean is(QuantityKind kind) {
        return isKind(kind);
    }
}
