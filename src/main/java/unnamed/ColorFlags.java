/*
 * Holds one EnableState for each of six colour rows; each field is final and package-private, and
 * the constructor sets them in its parameters' order.
 */
package unnamed;

/** The states of the colour rows of an element's settings. */
public class ColorFlags {

	final EnableState color;

	final EnableState drawn;

	final EnableState drawnIn3d;

	final EnableState drawnInMap;

	final EnableState clickAction;

	final EnableState localize;

	public ColorFlags(EnableState color, EnableState drawn, EnableState drawnIn3d, EnableState drawnInMap,
			EnableState clickAction, EnableState localize) {
		this.color = color;
		this.drawn = drawn;
		this.drawnIn3d = drawnIn3d;
		this.drawnInMap = drawnInMap;
		this.clickAction = clickAction;
		this.localize = localize;
	}
}
