package unnamed;

/** Holds the curve mode of the colour sliders. */
public final class ModeProvider {

	private static CurveMode curveMode;

	private ModeProvider() {
	}

	public static CurveMode getCurveMode() {
		return curveMode;
	}
}
