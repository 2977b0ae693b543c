package unnamed;

/** The fixed presets of the 3D colour settings; the sizes lie in the size slider's range (2 to 50). */
public enum PresetSize implements RangeSettings {
	SMALL(5, 5),
	MEDIUM(15, 15),
	POWERFUL(40, 40);

	private final double size;
	private final double scale;

	PresetSize(double size, double scale) {
		this.size = size;
		this.scale = scale;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public double getMin() {
		return size;
	}

	@Override
	public double getMax() {
		return scale;
	}
}
