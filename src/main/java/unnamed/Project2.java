package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A project to publish: its metadata, its files, its patch mode and its publishing stage. */
public class Project2 {

	private String name;
	private String description;
	private Date date;
	private ProjectType type = ProjectType.NONE;
	private PatchMode mode = PatchMode.DISABLED;
	private ProjectState state = ProjectState.DESIGN;
	private final List<Path> files = new ArrayList<>();
	private Path publishedPath;
	/** The metadata as it was when the open edit began; null when no edit is open. */
	private Object[] saved;

	public Project2(String name, List<Path> files) {
		this.name = name;
		this.files.addAll(files);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public ProjectType getType() {
		return type;
	}

	public void setType(ProjectType type) {
		this.type = type;
	}

	public PatchMode getMode() {
		return mode;
	}

	public void setMode(PatchMode mode) {
		this.mode = mode;
	}

	public ProjectState getState() {
		return state;
	}

	public void setState(ProjectState state) {
		this.state = state;
	}

	public List<Path> getFiles() {
		return files;
	}

	public void setPublishedPath(Path publishedPath) {
		this.publishedPath = publishedPath;
	}

	/** A project is ready to be designed when it has a name and files. */
	public boolean isReady() {
		return name != null && !name.isEmpty() && !files.isEmpty();
	}

	/** Opens an edit: the metadata is kept so that {@link #revert()} can bring it back. */
	public void beginEdit() {
		saved = new Object[] { name, description, date, type, mode };
	}

	/** Closes the open edit, keeping its changes. */
	public void endEdit() {
		saved = null;
	}

	/** Closes the open edit, bringing back the metadata it began with. */
	public void revert() {
		if (saved == null) {
			return;
		}
		name = (String) saved[0];
		description = (String) saved[1];
		date = (Date) saved[2];
		type = (ProjectType) saved[3];
		mode = (PatchMode) saved[4];
		saved = null;
	}
}
