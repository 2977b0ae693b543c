package unnamed;

/** The part of a shape that is selected: one of its points. */
public class SelectedPart {
	private final geometry.Box3 part;

	public SelectedPart(geometry.Box3 part) {
		this.part = part;
	}

	public geometry.Box3 getPart() {
		return part;
	}
}
