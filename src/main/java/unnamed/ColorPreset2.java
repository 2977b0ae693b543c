package unnamed;

/** The 3D colour settings as the user set them: size, intensity (percent) and whether they are on. */
public class ColorPreset2 implements RangeSettings {

	private int size;
	private int intensity;
	private boolean enabled;

	public ColorPreset2() {
	}

	public ColorPreset2(double size, int intensity, boolean enabled) {
		this.size = (int) size;
		this.intensity = intensity;
		this.enabled = enabled;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setIntensity(int intensity) {
		this.intensity = intensity;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public double getMin() {
		return size;
	}

	@Override
	public double getMax() {
		return intensity;
	}

	/** The fixed preset these settings match, or these settings themselves when they match none. */
	public RangeSettings toPreset() {
		for (PresetSize preset : PresetSize.values()) {
			if (preset.getMin() == size && preset.getMax() == intensity && preset.isEnabled() == enabled) {
				return preset;
			}
		}
		return this;
	}
}
