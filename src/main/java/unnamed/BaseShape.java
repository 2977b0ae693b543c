package unnamed;

import java.text.MessageFormat;

/** A shape (track) of the scene: its context, its meta values, its group and whether it is archived. */
public class BaseShape extends ExportItem {

    /** The names of the groups a shape can be put in; none until set. */
    public static String[] groupNames;

    private final AppContext2 context;

    private final ItemModel model;

    private final PropertyMap meta = new PropertyMap();

    /** The shape this one was made from, or null. */
    BaseShape origin;

    /** The operations (bits) the shape refuses; none by default. */
    private byte denied;

    private String group;

    private boolean archived;

    public BaseShape() {
        this(null, null);
    }

    public BaseShape(AppContext2 context, ItemModel model) {
        this.context = context;
        this.model = model;
    }

    /** The context the shape was made in, else the context of this run. */
    public AppContext2 getAppContext() {
        return context != null ? context : AppContext2.getCurrent();
    }

    public PropertyMap getMeta() {
        return meta;
    }

    /** The name the shape is shown by: its kind unless a kind of shape says more. */
    public String getDisplayName() {
        return getClass().getSimpleName();
    }

    /** Whether the shape offers an action of its own in its menu; kinds of shapes that do override this. */
    public boolean hasExtendedMenu() {
        return false;
    }

    public void runExtendedAction() {
    }

    public boolean isAllowed(byte operation) {
        return (denied & operation) == 0;
    }

    public boolean hasPermission(byte operation) {
        return isAllowed(operation);
    }

    public boolean hasAccess(byte operation) {
        return isAllowed(operation);
    }

    /** The kind of the shape, as the viewer toolbar compares it. */
    public String getType() {
        return getClass().getSimpleName();
    }

    /** The title the viewer toolbar shows: the shape's name. */
    public String getTitle() {
        return getDisplayName();
    }

    /** The text shown after the title; none unless a kind of shape says more. */
    public String getDescription() {
        return "";
    }

    /** Whether the viewer offers its view toggles and buttons for the shape; kinds of shapes that do not override this. */
    public boolean isInteractive() {
        return true;
    }

    /** Whether the shape can be shared; kinds of shapes that can override this. */
    public boolean isShareable() {
        return false;
    }

    /** The direction the shape faces; none (zero) unless a kind of shape has one. */
    public geometry.Vector3 getDirection() {
        return new geometry.Vector3();
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
        changed();
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived, boolean notify) {
        this.archived = archived;
        if (notify) changed();
    }

    /** The value of the key as text, the arguments put into it; empty when there is none. */
    public Object formatValue(String key, String... arg) {
        final Object value = ValueLookup.evaluate(key, this);
        if (value == null) return "";
        return arg.length == 0 ? value.toString() : MessageFormat.format(value.toString(), (Object[]) arg);
    }

    public String getTypeName() {
        return getType();
    }

    /** The category of the shape: its kind. */
    public String getCategory() {
        return getType();
    }

    public String getLabel() {
        return getTitle();
    }

    public Object getProperty(String key) {
        return meta.get(key);
    }

    /** The qualifier of the value of the key: its text. */
    public String getQualifier(String key) {
        final Object value = meta.get(key);
        return value == null ? null : value.toString();
    }

    /** The item the shape shows. */
    public ItemModel getPrimarySource() {
        return model;
    }

    /** The context the shape was made in. */
    public AppContext2 getSecondarySource() {
        return getAppContext();
    }

    public BaseShape getOrigin() {
        return origin;
    }

    /** The text of the named value, or null. */
    public String getValueText(ResourceName name) {
        final Object value = meta.get(name.toString());
        return value == null ? null : value.toString();
    }

    /** The state of the named value: 1 when it is set, -1 when not known. */
    public int getValueState(ResourceName name) {
        return meta.containsKey(name.toString()) ? 1 : -1;
    }

    /** Whether the shape is shown in the layer. */
    public boolean isAvailable(int layer) {
        return getLayerState(layer) == 1;
    }

    /** 1 when the shape is active, 0 when archived. */
    public int getActiveState() {
        return archived ? 0 : 1;
    }

    /** The result of the shape's check: -1, no check was made. */
    public int getCheckState() {
        return -1;
    }

    /** The state of the shape in the layer: -1, not known. */
    public int getLayerState(int layer) {
        return -1;
    }

    /** 1 when the shape has a value for the key, else 0. */
    public int getKeyState(String key) {
        return meta.containsKey(key) ? 1 : 0;
    }

    private void changed() {
        final AppContext2 ctx = getAppContext();
        if (ctx != null) ctx.notifyChanged(this);
    }

    private boolean collapsed;

    private boolean deleted;

    private final geometry.Transform transformMatrix = new geometry.Transform();

    /** A shape can be collapsed once. */
    public boolean isCollapsible() {
        return !collapsed;
    }

    public void collapse() {
        collapsed = true;
        changed();
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
        changed();
    }

    /** Marks the shape as changed, so that its views paint it again. */
    public void invalidate() {
        changed();
    }

    /** The placement of the shape in the world. */
    public geometry.Transform getTransformMatrix() {
        return transformMatrix;
    }
}
