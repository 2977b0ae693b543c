package unnamed;

/** An object of the scene backed by an exported object. */
public class CellValue extends SceneNode
{
	private final ExportItem export;

	private final java.util.Map<AttributeKey, Object> attributes = new java.util.HashMap<>();

	public CellValue(ExportItem export)
	{
		this.export = export;
	}

	/** A cell of a group of the document's model tree, with no exported object behind it. */
	public CellValue(AppContext2 document)
	{
		this((ExportItem) null);
	}

	public ExportItem getExport()
	{
		return this.export;
	}

	/** The object that holds the cell in the scene: the exported object behind it. */
	public SceneNode getFrame()
	{
		return getExport();
	}

	private final ValidationSettings validation = new ValidationSettings();

	private final java.util.Map<SheetRefTags, String> tags = new java.util.EnumMap<>(SheetRefTags.class);

	public Object getProperty(String key)
	{
		return lookupValue(key);
	}

	/** The cell's text: its name. */
	public String getLabel()
	{
		return getName();
	}

	/** What the cell holds: its exported object. */
	public Object getSource()
	{
		return getExport();
	}

	/** The cell's value of that tag, or null. */
	public String getTag(SheetRefTags tag)
	{
		return this.tags.get(tag);
	}

	/** Whether a file is linked to the cell. */
	public boolean isLinked()
	{
		return getTag(SheetRefTags.FILE) != null;
	}

	/** Takes the linked file off the cell; false when none was linked. */
	public Boolean unlink()
	{
		final boolean linked = isLinked();
		this.tags.remove(SheetRefTags.FILE);
		this.tags.remove(SheetRefTags.REVISION);
		return linked;
	}

	public ValidationSettings getValidation()
	{
		return this.validation;
	}

	/** The text of the cell's marker, or null when it has none. */
	public String getMarkerText()
	{
		return getExport() == null ? null : String.valueOf(getExport());
	}

	/** Hands the cell to the visitor (a cell has no parts of its own). */
	public void visit(java.util.function.Consumer<Object> visitor)
	{
		visitor.accept(this);
	}

	private FileDetails fileDetails;

	/** The details of the files imported under this cell, or null. */
	public FileDetails getFileDetails()
	{
		return this.fileDetails;
	}

	public void setFileDetails(FileDetails fileDetails)
	{
		this.fileDetails = fileDetails;
	}

	private java.util.concurrent.atomic.AtomicLong progress;

	private int progressTotal;

	/** Starts counting the parts handed out by {@link #forEachItem} afresh, out of {@code total}. */
	public void resetProgress(java.util.concurrent.atomic.AtomicLong progress, int total)
	{
		progress.set(0);
		this.progress = progress;
		this.progressTotal = total;
	}

	/** Hands the cell's exported object to the action, counting it when progress is counted. */
	public void forEachItem(java.util.function.Consumer<ExportItem> action)
	{
		if (getExport() != null) {
			action.accept(getExport());
			if (this.progress != null && this.progress.get() < this.progressTotal) {
				this.progress.incrementAndGet();
			}
		}
	}

	public void forEachElement(java.util.function.Consumer<ExportItem> action)
	{
		forEachItem(action);
	}

	/** What the cell's view shows; null while unset. */
	private Boolean showPill, editMode, showCombat, showProcessed, showVisionRange;

	public Boolean getShowPill()
	{
		return this.showPill;
	}

	public Boolean getEditMode()
	{
		return this.editMode;
	}

	public Boolean getShowCombat()
	{
		return this.showCombat;
	}

	public Boolean getShowProcessed()
	{
		return this.showProcessed;
	}

	public Boolean getShowVisionRange()
	{
		return this.showVisionRange;
	}

	/** Sets what the cell's view shows, telling the program's window when {@code notify}. */
	public void setFlags(Boolean showPill, Boolean editMode, Boolean showCombat, Boolean showProcessed, Boolean showVisionRange, boolean notify)
	{
		this.showPill = showPill;
		this.editMode = editMode;
		this.showCombat = showCombat;
		this.showProcessed = showProcessed;
		this.showVisionRange = showVisionRange;
		final AppContext2 context = AppContext2.getCurrent();
		if (notify && context != null) {
			context.notifyChanged(this);
		}
	}

	/** The cell as a record: a copy of its properties. */
	public PropertyMap toRecord()
	{
		final PropertyMap record = new PropertyMap();
		for (Object key : getPropertyMap().keys()) {
			record.put(key, getPropertyMap().get(key));
		}
		return record;
	}

	/** A new cell (of a new exported object) whose properties are those of the record. */
	public static CellValue fromRecord(PropertyMap record)
	{
		final CellValue cell = new CellValue(new ExportItem());
		for (Object key : record.keys()) {
			cell.getPropertyMap().put(key, record.get(key));
		}
		return cell;
	}

	private java.util.Date created = new java.util.Date();

	private java.util.Date modified;

	private boolean enabled = true;

	private double value;

	private String description;

	private String comment;

	private java.awt.Color color = java.awt.Color.WHITE;

	private Category category;

	private CellValue parent;

	private int rank;

	private java.util.Date accessed;

	private ExportRequest request;

	public void setCreated(java.util.Date created)
	{
		this.created = created;
	}

	/** Sets when the cell was changed; the flag is taken as it comes (the code does not show what it chooses). */
	public void setModified(java.util.Date modified, boolean flag)
	{
		this.modified = modified;
	}

	public void setAccessed(java.util.Date accessed)
	{
		this.accessed = accessed;
	}

	public void setColor(java.awt.Color color)
	{
		this.color = color;
	}

	public CellValue parent()
	{
		return getParent();
	}

	/** The name of the group the cell stands for: its name. */
	public String getGroupName()
	{
		return getName();
	}

	public ExportRequest getRequest()
	{
		return this.request;
	}

	public void setRequest(ExportRequest request)
	{
		this.request = request;
	}

	/**
	 * Writes the cell's state to the writer's stream: its name, whether it has a colour and its RGB, its creation,
	 * change and access times (ms, -1 for none).
	 */
	public void writeState(StateWriter writer)
	{
		final java.io.DataOutputStream out = writer.getOutput();
		try {
			out.writeUTF(getName() == null ? "" : getName());
			out.writeBoolean(color != null);
			out.writeInt(color == null ? 0 : color.getRGB());
			for (java.util.Date d : new java.util.Date[] {created, modified, accessed})
				out.writeLong(d == null ? -1 : d.getTime());
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** When the cell was made. */
	public java.util.Date getCreated()
	{
		return this.created;
	}

	/** When the cell was last changed, or null when it never was. */
	public java.util.Date getModified()
	{
		return this.modified;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public double getValue()
	{
		return this.value;
	}

	public double getNumber()
	{
		return getValue();
	}

	public String getDescription()
	{
		return this.description;
	}

	public String getComment()
	{
		return this.comment;
	}

	public java.awt.Color getColor()
	{
		return this.color;
	}

	public Category getCategory()
	{
		return this.category;
	}

	/** The cell this one lies under, or null. */
	public CellValue getParent()
	{
		return this.parent;
	}

	/** The cell's place among its siblings. */
	public int getRank()
	{
		return this.rank;
	}

	/** Whether the object can be drawn transparent: an object of the scene can. */
	public boolean supportsTransparency()
	{
		return true;
	}

	/** Whether the exported object behind this value is there. */
	public boolean isReady()
	{
		return this.export != null;
	}

	/** Stores the attribute; null removes it. */
	public void set(AttributeKey key, Object value)
	{
		if (value == null)
			this.attributes.remove(key);
		else
			this.attributes.put(key, value);
	}

	private boolean active = true;

	private boolean drawnIn3D;

	private boolean drawnInMap;

	public boolean isActive()
	{
		return active;
	}

	public boolean isDrawnIn3D()
	{
		return drawnIn3D;
	}

	public boolean isDrawnInMap()
	{
		return drawnInMap;
	}

	/** Whether the element is drawn in the kind of view the canvas is (3D tool or map view). */
	public boolean isDrawnIn(SceneCanvas canvas)
	{
		return canvas instanceof ViewState ? drawnInMap : drawnIn3D;
	}

	/** Switches drawing in 3D or in the map on or off; notify repaints the views. */
	public void setDrawMode(DrawMode mode, boolean drawn, boolean notify)
	{
		if (mode == DrawMode.DRAWN_IN_3D)
			drawnIn3D = drawn;
		else if (mode == DrawMode.DRAWN_IN_MAP)
			drawnInMap = drawn;
		if (notify && AppContext2.getInstance() != null)
			AppContext2.getInstance().notifyChanged(this);
	}

	/** The item of the open project. */
	public ItemModel getItemModel()
	{
		return Catalog.getItemModel();
	}

	/** The document the cell belongs to; none until set. */
	FileDetails document;

	public FileDetails getDocument()
	{
		return document;
	}
}
