package unnamed;

/** The editing state of the program: the transform mode in use, the view it works in and the three axis toggles. */
public class EditState {

	private static final EditState instance = new EditState();

	/** The transform mode in use. */
	public TransformMode D = TransformMode.DEFAULT;

	/** The view the edit works in, or null. */
	public Viewport r;

	private boolean inactive;

	private boolean firstActive;

	private boolean secondActive;

	private boolean thirdActive;

	public static EditState getInstance() {
		return instance;
	}

	public static EditState p() {
		return getInstance();
	}

	public boolean isInactive() {
		return inactive;
	}

	public boolean isFirstActive() {
		return firstActive;
	}

	public void setFirstActive(boolean firstActive) {
		this.firstActive = firstActive;
	}

	public boolean isSecondActive() {
		return secondActive;
	}

	public void setSecondActive(boolean secondActive) {
		this.secondActive = secondActive;
	}

	public boolean isThirdActive() {
		return thirdActive;
	}

	public void setThirdActive(boolean thirdActive) {
		this.thirdActive = thirdActive;
	}
}
