/*
 * Holds the editable values of a patch of one mode, with defaults of white and black colours, zero
 * percents and offset, and a scale, power, level and strength of 1. The copy constructor copies
 * each field across so that a dialog can edit a copy, and the mode never changes once it is set.
 */
package unnamed;

import java.awt.Color;

/** The settings of a patch of one mode: flatten mode, colours, percents, offset, scale, power, level and strength. */
public class PatchSettings {

	/**
	 * Final: a copy made from another settings object keeps that object's mode.
	 */
	private final PatchMode mode;
	private byte flattenMode;
	private Color primaryColor = Color.WHITE;
	private Color secondaryColor = Color.BLACK;
	private float percent;
	private float secondPercent;
	private float offset;
	private float scale = 1;
	private float power = 1;
	/**
	 * Level and strength are ints so that an unsigned byte value above 127 fits.
	 */
	private int level = 1;
	private int strength = 1;

	public PatchSettings(PatchMode mode) {
		this.mode = mode;
	}

	/** A copy of the settings. */
	public PatchSettings(PatchSettings other) {
		this.mode = other.mode;
		this.flattenMode = other.flattenMode;
		// The colour objects are shared with the source rather than duplicated.
		this.primaryColor = other.primaryColor;
		this.secondaryColor = other.secondaryColor;
		this.percent = other.percent;
		this.secondPercent = other.secondPercent;
		this.offset = other.offset;
		this.scale = other.scale;
		this.power = other.power;
		this.level = other.level;
		this.strength = other.strength;
	}

	public PatchMode getMode() {
		return mode;
	}

	public byte getFlattenMode() {
		return flattenMode;
	}

	public void setFlattenMode(byte flattenMode) {
		this.flattenMode = flattenMode;
	}

	public Color getPrimaryColor() {
		return primaryColor;
	}

	public void setPrimaryColor(Color primaryColor) {
		this.primaryColor = primaryColor;
	}

	public Color getSecondaryColor() {
		return secondaryColor;
	}

	public void setSecondaryColor(Color secondaryColor) {
		this.secondaryColor = secondaryColor;
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public float getSecondPercent() {
		return secondPercent;
	}

	public void setSecondPercent(float secondPercent) {
		this.secondPercent = secondPercent;
	}

	public float getOffset() {
		return offset;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getPower() {
		return power;
	}

	public void setPower(float power) {
		this.power = power;
	}

	public int getLevel() {
		return level;
	}

	/** The level, a byte read as unsigned. */
	public void setLevel(byte level) {
		// Masking reads the byte as unsigned: (byte) 0xFF gives 255, not -1.
		this.level = level & 0xFF;
	}

	public int getStrength() {
		return strength;
	}

	/** The strength (1 to 128), a byte read as unsigned. */
	public void setStrength(byte strength) {
		// The same unsigned read: (byte) -128 gives 128.
		this.strength = strength & 0xFF;
	}
}
