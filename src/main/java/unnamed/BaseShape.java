package unnamed;

import java.text.MessageFormat;

/** A shape (track) of the scene: its context, its meta values, its group and whether it is archived. */
public class BaseShape {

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

    private void changed() {
        final AppContext2 ctx = getAppContext();
        if (ctx != null) ctx.notifyChanged(this);
    }
}
