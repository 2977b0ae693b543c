package unnamed;

/** Aligns a frame to its partner frame. */
public final class CornerAligner {
	private CornerAligner() {
	}

	/**
	 * The values that align the frame to its partner; none (null): the code names no value of the alignment.
	 */
	public static PropertyMap align(CameraSetup base, BoundingBox partnerBox, CameraSetup frame, CameraSetup partnerFrame,
			double width, double height, double partnerWidth, double partnerHeight, Document3 document) {
		return null;
	}
}
