package unnamed;

import java.nio.file.Path;

/** A scene (point of view) of an image source, known by its file. */
public class Scene {
	private final Path path;

	public Scene(Path path) {
		this.path = path;
	}

	public Path getPath() {
		return path;
	}
}
