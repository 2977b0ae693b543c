package unnamed;

import java.util.EventObject;

/** The event of a nudge of the TransformPanel; its source is the panel. */
public class TransformEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public TransformEvent(Object source) {
		super(source);
	}
}
