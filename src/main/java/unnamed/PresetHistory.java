package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The presets the 3D colour settings went through, the latest last. */
public class PresetHistory {

	private final List<RangeSettings> entries = new ArrayList<>();

	public void add(RangeSettings preset) {
		entries.add(preset);
	}
}
