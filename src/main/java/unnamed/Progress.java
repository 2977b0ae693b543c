package unnamed;

import java.awt.Dimension;

/** Sizes shared by the message and progress views. */
public class Progress {
	/** The largest size a message text may take. */
	public static final Dimension MAXIMUM_SIZE = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
}
