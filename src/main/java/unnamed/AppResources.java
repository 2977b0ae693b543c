package unnamed;

/** Resources of the program's views: their shapes, groups and labels, with the action that relabels the shapes. */
public class AppResources extends javax.swing.JPanel {

    /** The new labels of the shapes, by their present names. */
    final PropertyMap labels = new PropertyMap();

    public AppResources() {
        add(new javax.swing.JButton(new ApplyChangesAction(this, "")));
    }

    /** Gives each shape its new label and has it painted again. */
    public void applyChanges(java.util.List<BaseShape> shapes, java.util.List<PropertyMap> settings) {
        for (BaseShape shape : shapes) {
            Object label = labels.get(shape.getName());
            if (label != null) {
                shape.setName(label.toString(), true);
            }
            refreshShape(shape);
        }
    }

    /** A holder whose meaning the code does not show; when set, empty group names are left out of the track menu. */
    private static String[] flags;

    public static String[] getFlags() {
        return flags;
    }

    public static String[] loadStrings() {
        return flags;
    }

    public static void reportStrings(String[] values) {
        flags = values;
    }

    private final java.util.List<BaseShape> shapes = new java.util.ArrayList<>();

    private final java.util.List<java.util.List<BaseShape>> groups = new java.util.ArrayList<>();

    /** Puts the shapes into a new group. */
    public void groupShapes(java.util.List<BaseShape> members) {
        groups.add(new java.util.ArrayList<>(members));
    }

    public void addShape(BaseShape shape) {
        if (!shapes.contains(shape)) {
            shapes.add(shape);
        }
    }

    public void removeShape(BaseShape shape) {
        shapes.remove(shape);
        for (java.util.List<BaseShape> group : groups) {
            group.remove(shape);
        }
    }

    /** Has the shape painted again in its views. */
    public void refreshShape(BaseShape shape) {
        if (shape != null) {
            shape.invalidate();
        }
    }

    /** The shape the program has selected, or null. */
    public BaseShape getSelected() {
        AppContext2 context = AppContext2.getCurrent();
        return context != null && context.getSelection() instanceof BaseShape ? (BaseShape) context.getSelection() : null;
    }

    /** The selection of the viewer changed: nothing is kept of it here. */
    public void selectionChanged() {
    }
}
