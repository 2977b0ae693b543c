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

	/** The placement of the item in the world. */
	public c.MatrixTransform getTransformMatrix() {
		return new c.MatrixTransform(getTransform());
	}

	private Date creationDate = new Date();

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

	/** The mesh of an item a mesh builder built, or null. */
	MeshBuilder mesh;

	/** The stream the item's state is being written to. */
	protected java.io.DataOutputStream stateOut;

	private java.awt.Color color;

	/** Whether shapes paint their diagnostics over the view (a plain holder). */
	public static boolean drawDiagnostics;

	public java.awt.Color getColor() {
		return color;
	}

	private String group;

	public void setDateCreated(Date date) {
		creationDate = date;
	}

	/** Sets when the item was changed; the flag is taken as it comes (the code does not show what it chooses). */
	public void setDateModified(Date date, boolean flag) {
		modificationDate = date;
	}

	/** Sets the item's colour; the two flags are taken as they come (the code does not show what they choose). */
	public void setColor(java.awt.Color color, boolean first, boolean second) {
		this.color = color;
	}

	public void applyColor(java.awt.Color color, boolean first, boolean second) {
		setColor(color, first, second);
	}

	public String getGroup() {
		return group;
	}

	/** Puts the item in the named group; the flag is taken as it comes. */
	public void setGroup(String group, boolean flag) {
		this.group = group;
	}

	/** Readies the item for writing; a plain item holds all it writes, so there is nothing to ready. */
	public void prepare() {
	}

	/** Tells the program that the item changed. */
	public void update() {
		if (AppContext2.getInstance() != null)
			AppContext2.getInstance().notifyChanged(this);
	}

	/**
	 * Writes the item's state to the writer's stream: its name, group, whether it has a colour and its RGB, its
	 * creation and change times (ms, -1 for none). The body and the end follow on the same stream.
	 */
	public void exportState(StateWriter writer) throws IOException {
		stateOut = writer.getOutput();
		stateOut.writeUTF(getName() == null ? "" : getName());
		stateOut.writeUTF(group == null ? "" : group);
		stateOut.writeBoolean(color != null);
		stateOut.writeInt(color == null ? 0 : color.getRGB());
		stateOut.writeLong(creationDate.getTime());
		stateOut.writeLong(modificationDate == null ? -1 : modificationDate.getTime());
	}

	/** Writes the item's body: its mesh when it has one. */
	public void writeBody() throws IOException {
		if (mesh != null)
			mesh.write(stateOut);
	}

	/** Ends the item's writing: flushes the stream and lets it go. */
	public void writeTerminator() throws IOException {
		stateOut.flush();
		stateOut = null;
	}

	/** The code of the item's type, as the create modes of the option strip name them; 0 until set. */
	private int typeCode;

	public int getTypeCode() {
		return typeCode;
	}

	// What the record of an item (Circle.toRecord) reads from it.

	private long groupId;

	private int layer;

	private String source;

	private boolean shown = true;

	private boolean frozen;

	private boolean printed;

	private boolean exported;

	private boolean shared;

	private String notes;

	private String comment;

	public String getLabelText() {
		return getName();
	}

	public long getGroupId() {
		return groupId;
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer, boolean notify) {
		this.layer = layer;
	}

	public String getSource() {
		return source;
	}

	public Date getCreated() {
		return getCreationDate();
	}

	public Date getModified() {
		return getModificationDate();
	}

	public boolean isShown() {
		return shown;
	}

	public boolean isFrozen() {
		return frozen;
	}

	public boolean isPrinted() {
		return printed;
	}

	public boolean isExported() {
		return exported;
	}

	public boolean isShared() {
		return shared;
	}

	public String getNotes() {
		return notes;
	}

	public String getComment() {
		return comment;
	}

	public boolean isArchived() {
		return false;
	}

	public String getCategory() {
		return null;
	}

	/** The item's place: the translation of its transform. */
	public geometry.Vector3 getPosition() {
		final Geometry2.Box3 c = getCenter();
		return new geometry.Vector3(c.x, c.y, c.z);
	}

	/** The item's turn: its transform. */
	public c.AffineMatrix getRotation() {
		return getTransform();
	}

	/** The item's material: its first field, as the item editor lists the fields as materials. */
	public FieldInfo getMaterial() {
		return fieldInfos.isEmpty() ? new FieldInfo() : fieldInfos.get(0);
	}

	public int getTypeId() {
		return getTypeCode();
	}
}
