package unnamed;

/** The state of the patch data of an image; ORIG for the original, unpatched data. */
public enum PatchState {
	ORIG;

	/** The state that fits an image of that height: the code names ORIG only. */
	public static PatchState forHeight(int height) {
		return ORIG;
	}
}
