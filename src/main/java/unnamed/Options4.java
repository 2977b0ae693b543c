package unnamed;

import java.util.Properties;

/** The options of the running program, as the user set them. */
public class Options4 extends Properties {

	private static final long serialVersionUID = 1L;

	/** Forgets the options set: the defaults hold again. */
	public void reset() {
		clear();
	}
}
