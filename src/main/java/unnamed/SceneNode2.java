package unnamed;

/** A node of a site view; its element is the located point it stands for. */
public class SceneNode2 {
	private final c.w element;

	public SceneNode2(c.w element) {
		this.element = element;
	}

	public c.w getElement() {
		return element;
	}

	private final Highlight2 highlights = new Highlight2();

	/** The highlighted element of the node. */
	public Highlight2 getHighlights() {
		return highlights;
	}
}
