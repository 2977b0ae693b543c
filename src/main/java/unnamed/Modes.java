package unnamed;

/** The sets of transform modes a shape offers. */
public final class Modes {
	private Modes() {
	}

	public static final TransformMode[] ALL = TransformMode.values();
}
