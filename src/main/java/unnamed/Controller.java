package unnamed;

/** The navigation controller of the views: the scroll threshold and size, and whether scrolling and mirroring are on. */
public class Controller {
	int threshold;
	int size;
	boolean scrolling;
	boolean mirrored;

	public void a(int value) {
		threshold = value;
	}

	public void b(int value) {
		size = value;
	}

	public void m(boolean value) {
		scrolling = value;
	}

	public void n(boolean value) {
		mirrored = value;
	}
}
