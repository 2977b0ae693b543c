package unnamed;

import java.nio.file.Path;

import javax.swing.Icon;

/** An entry of the session tree: its name, its path relative to the folder opened, and its icon. */
public class EntryInfo {

	private final String name;

	private final Path relativePath;

	private final Icon icon;

	public EntryInfo(String name, Path relativePath, Icon icon) {
		this.name = name;
		this.relativePath = relativePath;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public Path getRelativePath() {
		return relativePath;
	}

	public Icon getIcon() {
		return icon;
	}

	/** The tree shows the entry by its name. */
	@Override
	public String toString() {
		return name;
	}
}
