package unnamed;

/** An amount in a unit of length, as the simulation settings write it. */
public class UnitValue<U extends LengthUnit> extends Measure<U> {

	public UnitValue(U unit, double amount) {
		super(unit, amount);
	}
}
