package unnamed;

import org.jogamp.vecmath.Point3d;

/** A node of a site view; its element is the located point it stands for. */
public class SceneNode2 {
	private final Point3d element;

	public SceneNode2(Point3d element) {
		this.element = element;
	}

	public Point3d getElement() {
		return element;
	}

	private final Highlight2 highlights = new Highlight2();

	/** The highlighted element of the node. */
	public Highlight2 getHighlights() {
		return highlights;
	}
}
