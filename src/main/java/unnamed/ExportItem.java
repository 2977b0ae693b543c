package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** A scene node that can be exported and opened: its fields and the name it is shown by. */
public class ExportItem extends SceneNode implements Component2
{
	/** Whether items are exported (an option of the program). */
	public static boolean enabled;

	private final List<FieldInfo> fieldInfos = new ArrayList<FieldInfo>();

	public List<FieldInfo> getFieldInfos() {
		return fieldInfos;
	}

	public String getDisplayName() {
		return getName();
	}

	private final Date creationDate = new Date();

	private Date modificationDate;

	private int revision;

	public int getRevision() {
		return revision;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public Date getModificationDate() {
		return modificationDate;
	}

	/** The name of the preset of view settings the item is shown with; none until set. */
	private String preset;

	public void setPreset(String preset) {
		this.preset = preset;
	}

	/**
	 * Puts the item into the export folder: its properties, in properties form, in the file named by its id; the file
	 * is recorded in {@code exported} under the item. The archive and the temporary folder are not needed for that.
	 */
	public void prepareExport(Map<Object, Object> exported, File archive, Path destDir, Path tempPath) {
		final StringBuilder text = new StringBuilder();
		for (Object key : getPropertyMap().keys()) {
			text.append(key).append('=').append(getPropertyMap().get(key)).append('\n');
		}
		final Path file = destDir.resolve(String.valueOf(getId()));
		try {
			Files.write(file, text.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		exported.put(this, file);
	}

	/** The profile's default fields, as a field table last saved them. */
	private List<FieldInfo> defaults = new ArrayList<FieldInfo>();

	private int userCount;

	private boolean dirty;

	public List<FieldInfo> getItems() {
		return getFieldInfos();
	}

	public FieldInfo getItem(int index) {
		return fieldInfos.get(index);
	}

	/** The fields the profile holds; rows of a field table beyond them are new. */
	public int getFixedCount() {
		return fieldInfos.size();
	}

	/** A row of a field table can be deleted when it is not yet one of the profile's fields. */
	public EnableState getEnableState(int index) {
		return index >= getFixedCount() ? EnableState.ENABLED : EnableState.READ_ONLY;
	}

	/** Whether fields can be added; the code shows no profile that cannot. */
	public boolean isWritable() {
		return true;
	}

	/** Adds a field of that key unless the profile has one. */
	public void addItem(String key) {
		for (FieldInfo f : fieldInfos) {
			if (java.util.Objects.equals(f.getKey(), key)) {
				return;
			}
		}
		fieldInfos.add(new FieldInfo(key, null));
	}

	public List<FieldInfo> getDefaults() {
		return defaults;
	}

	/** Keeps the fields as the profile's defaults; {@code changed} marks the profile as changed. */
	public void saveItems(List<FieldInfo> items, boolean changed) {
		defaults = items;
		dirty = dirty || changed;
	}

	/** The number of fields the user defined. */
	public void setUserCount(int count) {
		userCount = count;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/** The fields. */
	public List<FieldInfo> cM() {
		return getFieldInfos();
	}
}
