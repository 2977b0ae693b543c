/*
 * Holds an image source's drawing settings as plain mutable fields: three boolean modes, a unit
 * index, float sizes, a count, a preset name and an int of flags, each with a setter. getDefaults
 * hands out one shared static instance, so a change made to it through any setter is seen by every
 * later caller of getDefaults.
 */
package unnamed;

/** How an image source is drawn in the view: its mode, unit and sizes (lengths in metres), preset and flags. */
public class RenderSettings {

	/**
	 * Built once when the class loads, with Java's default field values: false, 0, 0.0f and a null
	 * preset.
	 */
	private static final RenderSettings defaults = new RenderSettings();

	/**
	 * Three separate flags; nothing here keeps them exclusive of one another.
	 */
	private boolean firstMode;
	private boolean secondMode;
	private boolean thirdMode;
	private int unitIndex;
	/**
	 * No setter checks sign or range, so zero or negative sizes and counts are stored as given.
	 */
	private float width;
	private float scale;
	private float distance;
	private float range;
	private float spacing;
	private int count;
	private float factor;
	private float height;
	private float thickness;
	private float offset;
	/**
	 * Null until setPreset is called, on the shared defaults as well.
	 */
	private String preset;
	private int flags;

	/** The settings a new source starts with. */
	public static RenderSettings getDefaults() {
		return defaults;
	}

	public boolean isFirstMode() {
		return firstMode;
	}

	public void setFirstMode(boolean firstMode) {
		this.firstMode = firstMode;
	}

	public boolean isSecondMode() {
		return secondMode;
	}

	public void setSecondMode(boolean secondMode) {
		this.secondMode = secondMode;
	}

	public boolean isThirdMode() {
		return thirdMode;
	}

	public void setThirdMode(boolean thirdMode) {
		this.thirdMode = thirdMode;
	}

	public int getUnitIndex() {
		return unitIndex;
	}

	public void setUnitIndex(int unitIndex) {
		this.unitIndex = unitIndex;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getRange() {
		return range;
	}

	public void setRange(float range) {
		this.range = range;
	}

	public float getSpacing() {
		return spacing;
	}

	public void setSpacing(float spacing) {
		this.spacing = spacing;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getThickness() {
		return thickness;
	}

	public void setThickness(float thickness) {
		this.thickness = thickness;
	}

	public float getOffset() {
		return offset;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public void setPreset(String preset) {
		this.preset = preset;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
}
