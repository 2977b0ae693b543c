package unnamed;

/** The units of area; the pivot unit is measured as square metres. */
public enum AreaUnits implements Unit {
	METRE2, PIVOT;

	public String getSymbol() {
		return "m\u00b2";
	}

	public double getFactor() {
		return 1;
	}

	public QuantityKind getKind() {
		return QuantityKind.AREA;
	}
}
