package unnamed;

import geometry.Point3;

/** Finds the document of an element and carries points between models. */
public final class Models {
	private Models() {
	}

	/** The document the element's details belong to: the open project's. */
	public static Document3 getDocument(FileDetails details) {
		return details != null ? App.getSession() : null;
	}

	/** The point of one model in another: the models of a project share its frame, so the point is copied. */
	public static Point3 transform(Point3 point, ItemModel from, ItemModel to) {
		return new Point3(point);
	}
}
