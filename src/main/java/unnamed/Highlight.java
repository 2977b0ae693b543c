package unnamed;

/** A highlight of a model in a canvas: the geometry it shows and how. */
public class Highlight {

    final String modelName;
    final Object source;
    final boolean visible;
    final String label;
    Object geometry;
    HighlightMode mode;

    public Highlight(String modelName, Object source, boolean visible, String label) {
        this.modelName = modelName;
        this.source = source;
        this.visible = visible;
        this.label = label;
    }

    /** Shows the geometry in the mode. */
    public void apply(Object geometry, HighlightMode mode) {
        this.geometry = geometry;
        this.mode = mode;
    }
}
