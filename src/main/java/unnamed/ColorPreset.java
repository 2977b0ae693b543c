package unnamed;

import java.awt.Color;

/** The named colours of the palette, each as an AWT colour and as a Java3D colour vector. */
public enum ColorPreset {
	COLOR_WHITE(Color.WHITE), COLOR_RED(Color.RED), COLOR_GREEN(Color.GREEN), COLOR_BLUE(Color.BLUE),
	COLOR_YELLOW(Color.YELLOW), COLOR_LIGHT_GRAY(Color.LIGHT_GRAY), COLOR_DARK_GRAY(Color.DARK_GRAY),
	COLOR_BLACK(Color.BLACK);

	private final Color color;

	ColorPreset(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	/** The colour as a vector of three components in 0..1. */
	public Geometry2.Mesh getVector() {
		return new Geometry2.Mesh(color);
	}
}
