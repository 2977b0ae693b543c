package unnamed;

/** The states of the style rows of an element's settings. */
public class StyleFlags {

	final EnableState transparency;

	final EnableState propagate;

	public StyleFlags(EnableState transparency, EnableState propagate) {
		this.transparency = transparency;
		this.propagate = propagate;
	}
}
