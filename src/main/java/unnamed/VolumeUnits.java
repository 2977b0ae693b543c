package unnamed;

/** The units of volume; the pivot unit is measured as cubic metres. */
public enum VolumeUnits implements Unit {
	METRE3, PIVOT;

	public String getSymbol() {
		return "m\u00b3";
	}

	public double getFactor() {
		return 1;
	}

	public QuantityKind getKind() {
		return QuantityKind.VOLUME;
	}
}
