/*
 * In manual mode, clears the model's node in the canvas tree, applies the picks to the canvas, and
 * then highlights the shape the manager reports as selected. The highlight isolates that shape's
 * geometry, is labelled with the class-wide label, and is attached to the cleared model node. The
 * busy flag is then cleared. Outside manual mode nothing happens, and the busy flag is left as it
 * was.
 */
package unnamed;

import java.util.Set;

/**
 * Simple tool that applies a manual selection and highlights the item
 * currently selected in the manager.
 */
class SelectionTool extends BaseTool2 {

    /**
     * Holds the last highlight built; it is kept when no shape is selected.
     */
    Highlight highlight;
    final AppResources manager;

    private static final String selectionLabel;

    SelectionTool(final AppResources mgr, AppContext2 ctx, ToolMode md, boolean participatesInViewGroup, String n) {
        super(ctx, md, participatesInViewGroup, n);
        this.manager = mgr;
    }

    @Override
    public void applySelection(Set<ExportItem> picks, ItemModel model, boolean additiveMerge) {
        // Manual mode only
        if (mode != ToolMode.MANUAL) {
            return;
        }

        // Clearing before the highlight is added means each call leaves at most this call's
        // highlight from this tool on the node.
        canvas.getTree().getNode(model).clear();
        // Apply selection state
        canvas.applySelection(picks, model, additiveMerge);

        // Highlight currently selected item (if any)
        BaseShape selected = manager.getSelected();
        // With no selected shape, the node keeps only what applySelection put there.
        if (selected != null) {
            highlight = new Highlight(model.getName(), null, true, SelectionTool.selectionLabel);
            highlight.apply(selected.getGeometry(), HighlightMode.ISOLATE);
            canvas.getTree().getNode(model).add(highlight, true);

        }

        canvas.setBusy(false);
    }

    static {

        char[] chars = "".toCharArray();
        int index = 0;
        if (chars.length > 0) do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 82;
                    break;
                case 1:
                    mask = 125;
                    break;
                case 2:
                    mask = 6;
                    break;
                case 3:
                    mask = 77;
                    break;
                case 4:
                    mask = 42;
                    break;
                case 5:
                    mask = 111;
                    break;
                default:
                    mask = 46;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (49 ^ mask));
            index++;
        } while (index < chars.length);
        selectionLabel = new String(chars).intern();
    }
}
