package unnamed;

import Geometry2.Transform;

/** What a scan run gave: the pose of the scan, its image source and whether it is complete. */
public class ScanOutput {

	/** The format the output files are written in. */
	public static final resource.ImageFormat suffix = resource.ImageFormat._2K;

	private final Transform transform;
	private final ImageSource imageSource;
	private final boolean complete;

	public ScanOutput(Transform transform, ImageSource imageSource, boolean complete) {
		this.transform = transform;
		this.imageSource = imageSource;
		this.complete = complete;
	}

	public Transform getTransform() {
		return transform;
	}

	public ImageSource getImageSource() {
		return imageSource;
	}

	public boolean isComplete() {
		return complete;
	}
}
