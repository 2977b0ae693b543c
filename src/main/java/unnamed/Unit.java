package unnamed;

/** A unit of a quantity: its symbol, its size in the base unit and its kind. */
public interface Unit {
	String getSymbol();

	double getFactor();

	QuantityKind getKind();
}
