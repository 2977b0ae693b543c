package unnamed;

/** The display settings of the program: its colour mode. */
public class DisplaySettings {

	private ColorMode colorMode;

	/** The colour mode, or null while none is set. */
	public ColorMode getColorMode() {
		return colorMode;
	}
}
